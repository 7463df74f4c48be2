/*
 * Stand-in for the hospital's HTTP/JSON back end, which can't be reached from here (URLs.ADDRESS and
 * ADDRESS_TEST are fixed remote addresses). A small server of its own: plain JDK HttpServer + Gson,
 * bound to 127.0.0.1 on a chosen or free port. The app is pointed at it with the system property
 * norratix.server=http://127.0.0.1:PORT (read by URLs.getADDRESS()).
 *
 * Structure: a registry of endpoints by request path (register), each answering from the shared
 * DataStore, whose starting data is stubs/server/data.json. Request bodies are read as the app sends
 * them ({"token":..,"data":{..}}, see ApiRequest); replies carry "state" ("0" = success) and the
 * shapes the app's response classes parse (see Replies). Each area adds its endpoints as a class
 * with a static register(StubServer) called from the constructor below.
 *
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=server.StubServer -Dexec.args=8090
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final DataStore store;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public StubServer(int port, DataStore store) throws IOException {
        this.store = store;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        httpServer.createContext("/", this::dispatch);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        httpServer.setExecutor(executor);

        HospitalEndpoints.register(this);
        AccountEndpoints.register(this);
        AgendaEndpoints.register(this);
        RecordEndpoints.register(this);
        PersonalEndpoints.register(this);
        RegistrationEndpoints.register(this);
        NoticeEndpoints.register(this);
        ConsultEndpoints.register(this);
    }

    /** Starts a server with the starting data of data.json; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, DataStore.load());
        server.httpServer.start();
        return server;
    }

    /** The address to give the app as norratix.server. */
    public String getAddress() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public DataStore getStore() {
        return store;
    }

    /** Adds (or replaces) the endpoint answering requests to path, e.g. "/hospital/getHospitalList". */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                send(exchange, 404, "");
                return;
            }
            ApiRequest request;
            try {
                request = ApiRequest.parse(exchange.getRequestURI().getPath(), readAll(exchange.getRequestBody()));
            } catch (JsonParseException | IllegalStateException e) {
                // a body that is not JSON: the app's REQUEST_PARAMETER_ERROR
                send(exchange, 200, gson.toJson(Replies.fail("11003", "请求参数不正确")));
                return;
            }
            send(exchange, 200, gson.toJson(endpoint.handle(request, store)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "");
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** Usage: StubServer [port]  (default 8090; 0 = a free port). Runs until stopped. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + server.getAddress()
                + "  (run the app with -Dnorratix.server=" + server.getAddress() + ")");
        Thread.currentThread().join();
    }
}
