/*
 * Part of the stand-in back end (see StubServer): one request path's handler.
 */
package server;

import com.google.gson.JsonObject;

public interface Endpoint {

    /** Answers one request from the shared store; the result is the JSON reply body. */
    JsonObject handle(ApiRequest request, DataStore store);
}
