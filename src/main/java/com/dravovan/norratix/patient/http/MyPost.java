/*
 * Three post overloads sending a JSONObject, a string map, or any object.
 */
package com.dravovan.norratix.patient.http;

import java.util.Map;

import org.json.JSONObject;

public interface MyPost
{
	void post(JSONObject sendParams);

	void post(Map<String, String> sendParams);

	void post(Object sendParams);
}
