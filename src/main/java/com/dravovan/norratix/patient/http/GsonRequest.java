/*
 * A Volley JsonRequest that decodes the response body to text and maps it with Gson onto a
 * caller-given class, delivering the object to the success listener. Each constructor fixes the
 * body string, the target class and a retry policy. Volley runs parseNetworkResponse on its
 * network thread. There, empty or unparsable bodies become errors whose causes BaseRequest
 * inspects to choose a message.
 */
package com.dravovan.norratix.patient.http;

import android.text.TextUtils;

import com.android.toolbox.util.Logger;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/*
 * 扩展系统提供的Volley的JsonRequest，主要是添加将JsonString转化为一个Entity类
 */
public class GsonRequest<T> extends JsonRequest<T>
{
	private Gson mGson;
	private Class<T> mClass;
	private Response.Listener<T> mListener;
	/**
	 * Set only by the constructor without a timeout argument; in the other two it stays empty, so
	 * their log lines show no URL.
	 */
	String mURL = "";

	public GsonRequest(int method, String url, Class<T> clazz,
			String requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener, int timeoutMillis)
	{
		super(method, url, requestBody, listener, errorListener);
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
		// Lets Volley cache successful responses under the headers that parseCacheHeaders
		// extracts.
		setShouldCache(true);
		// With 0 retries and 0 backoff there is exactly one attempt.
		RetryPolicy policy = new DefaultRetryPolicy(timeoutMillis, 0, 0f);
		setRetryPolicy(policy);
	}

	public GsonRequest(int method, String url, Class<T> clazz,
			JSONObject requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener)
	{
		super(method, url, requestBody == null ? null : requestBody
				.toString(), listener, errorListener);
		mURL = url;
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
		setShouldCache(true);
		// Up to two attempts: 10000 ms, then one retry whose timeout grows by the 1.0 multiplier
		// to 20000 ms.
		RetryPolicy policy = new DefaultRetryPolicy(10000, 1, 1f);
		setRetryPolicy(policy);
	}

	public GsonRequest(int method, String url, Class<T> clazz,
			JSONObject requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener, int timeoutMillis)
	{
		super(method, url, requestBody == null ? null : requestBody
				.toString(), listener, errorListener);
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
		setShouldCache(true);
		// Same single-attempt policy as the String-body constructor, with the caller's timeout.
		RetryPolicy policy = new DefaultRetryPolicy(timeoutMillis, 0, 0f);
		setRetryPolicy(policy);
	}

	/**
	 * 解析响应内容
	 * 
	 * @param response
	 *            响应内容
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response)
	{
		Response<T> result;
		try
		{
			Logger.e("norratix_server", "response.statusCode " + response.statusCode);
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// An empty body becomes an error with message 网络异常 instead of being handed to Gson.
			if (TextUtils.isEmpty(jsonString))
			{
				Logger.e("ERROR", "服务器未返回字符串" + mURL);
				VolleyError v_error = new VolleyError("网络异常", new ServerError(
						"网络异常"));
				result = Response.error(v_error);
			} else
			{
				Logger.e("GsonString " + jsonString);
				try
				{
					// Any Gson failure is wrapped in ParseError with the original exception as
					// cause; a JsonSyntaxException cause makes BaseRequest show 暂无数据.
					T gsonEntity = mGson.fromJson(jsonString, mClass);
					result = Response.success(gsonEntity,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e)
				{
					e.printStackTrace();
					result = Response.error(new ParseError(e));
				}
			}
		} catch (UnsupportedEncodingException e)
		{
			Logger.e("ERROR", "URL " + mURL + " " + e.getMessage());
			result = Response.error(new ParseError(e));
		} catch (Exception e)
		{
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(T response)
	{
		// Calls the stored listener directly with the parsed object; Volley invokes this only for
		// requests that were not canceled.
		mListener.onResponse(response);
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError)
	{
		return super.parseNetworkError(volleyError);
	}

	@Override
	public void deliverError(VolleyError error)
	{
		super.deliverError(error);
	}
}
