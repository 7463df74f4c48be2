/*
 * Sends JSON POST requests through the application's shared Volley queue and turns each outcome
 * into a call on one GsonResponseListener. Each post overload builds a GsonRequest with this
 * object as both success and error listener. Volley results therefore arrive in onResponse or
 * onErrorResponse and are passed to the listener set by setOnResponse. Headers and timeout are
 * read when post runs, and the listener when a result arrives. The latest request is kept so that
 * cancel can stop it.
 */
package com.dravovan.norratix.patient.http;

import com.android.toolbox.util.Logger;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseRequestEntity;
import com.dravovan.norratix.patient.util.RequestParamsHolder;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseRequest<T> implements MyPost, Response.Listener<T>, Response.ErrorListener
{

	/**
	 * Timeout in milliseconds handed to GsonRequest, which builds a single-attempt retry policy
	 * from it; setTimeout affects only requests posted afterwards.
	 */
	private int timeout = 10000;

	/**
	 * Overwritten by every post, so cancel reaches only the most recent request.
	 */
	private GsonRequest<T> request;
	private Class<T> mResponseClass;
	private String mUrl = "";
	private Map<String, String> header;
	private HttpUrls httpUrls;
	private GsonResponseListener<T> mOnResponseListener;
	private Gson gson;
	private String jsonStr = "";
	private int questId;

	public int getQuestId() {
		return questId;
	}

	public void setQuestId(int questId) {
		this.questId = questId;
	}

	public BaseRequest(Class<T> responseClass, HttpUrls url)
	{
		mResponseClass = responseClass;
		httpUrls = url;
		gson = new Gson();
	}
	
	public BaseRequest(Class<T> responseClass, String url)
	{
		mResponseClass = responseClass;
		mUrl = url;
		gson = new Gson();
	}

	/**
	 * Built lazily on the first call with JSON accept and content-type entries, then reused. A map
	 * passed to setHeader replaces it, and passing null makes the next call rebuild the defaults.
	 */
	public Map<String, String> getHeader()
	{
		if (header == null)
		{
			header = new HashMap<String, String>();
			header.put("accept", "application/json");
			header.put("content-type", "application/json"); 
		}
		return header;
	}

	public void setHeader(Map<String, String> header)
	{
		this.header = header;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * Sends the JSONObject unchanged; GsonRequest uses its toString as the request body.
	 */
	@Override
	public void post(JSONObject jsonObject)
	{
		Logger.e("Url地址 " + mUrl);
		// 发送
		request = new GsonRequest<T>(Request.Method.POST, mUrl, mResponseClass,
				jsonObject, this, this, timeout)
		{
			@Override
			public byte[] getBody()
			{
				// Logs the serialized body and returns the same bytes, so the payload sent is not
				// altered.
				byte[] data = super.getBody();
				String requsetStr = new String(data);
				Logger.e("requsetStr" + requsetStr);
				return data;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("accept", "application/json");
				headers.put("content-type", "application/json");
				// Headers come from getHeader, so setHeader customizes every request this object
				// posts.
				return getHeader();
			}
		};
		AppApplication.getInstance().getRequestQueue()
				.add(request);
	}

	@Override
	public void post(Map<String, String> entity)
	{
		Logger.e("Url地址 " + mUrl);
		// The map and this token go to RequestParamsHolder.getAESParams, and the JSONObject it
		// returns becomes the body.
		String token = "test";
		// 加密
		JSONObject sendParams = RequestParamsHolder.getAESParams(entity,
				token);
		// 发送
		request = new GsonRequest<T>(Request.Method.POST, mUrl, mResponseClass,
				sendParams, this, this, timeout)
		{
			@Override
			public byte[] getBody()
			{
				byte[] data = super.getBody();
				String requsetStr = new String(data);
				Logger.e("requsetStr" + requsetStr);
				return data;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("accept", "application/json");
				headers.put("content-type", "application/json");
				return getHeader();
			}
		};
		AppApplication.getInstance().getRequestQueue()
				.add(request);
	}

	@Override
	public void post(Object obj)
	{
		Logger.e("Url地址 " + mUrl);
		// Wraps obj as the data field of a BaseRequestEntity with an empty token; Gson serializes
		// the wrapper, and the resulting string goes to the GsonRequest constructor that takes a
		// String body.
		BaseRequestEntity<Object> requestEntity = new BaseRequestEntity<Object>();
		requestEntity.setData(obj);
		String token = "";
		requestEntity.setToken(token);
		Gson gson = new Gson();
		// 发送
		request = new GsonRequest<T>(Request.Method.POST, mUrl, mResponseClass,
				gson.toJson(requestEntity), this, this, timeout)
		{
			@Override
			public byte[] getBody()
			{
				byte[] data = super.getBody();
				String requsetStr = new String(data);
				Logger.e("requsetStr" + requsetStr);
				return data;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("accept", "application/json");
				headers.put("content-type", "application/json");
				return getHeader();
			}
		};
		AppApplication.getInstance().getRequestQueue()
				.add(request);
	}

	/**
	 * Called by Volley with the object GsonRequest parsed; dropped if no listener is set.
	 */
	@Override
	public void onResponse(T response)
	{
		if (mOnResponseListener != null)
		{
			mOnResponseListener.onResponseSuccess(response);
		}
	}
	
	/**
	 * Never reached from Volley; a caller invokes it to deliver a result it supplies itself to
	 * onResponseLocal instead of onResponseSuccess.
	 */
	public void onResponseFromLocal(T response)
	{
		if (mOnResponseListener != null)
		{
			mOnResponseListener.onResponseLocal(response);
		}
	}

	/**
	 * 设置请求回调事件
	 * 
	 * @param listener
	 *            回调事件
	 */
	public void setOnResponse(GsonResponseListener<T> listener)
	{
		mOnResponseListener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		if (mOnResponseListener != null)
		{
			// A timeout is recognized when toString equals the bare class name, which
			// Throwable.toString yields only when the message is null. The cause checks run in
			// order. ConnectException and UnknownHostException are tested before IOException
			// because both are IOException subclasses and would otherwise get the generic text.
			// Example: a Gson JsonSyntaxException wrapped in ParseError by GsonRequest yields
			// 暂无数据.
			if ("com.android.volley.TimeoutError".equals(error.toString()
					.trim()))
			{
				mOnResponseListener.onResponseError("请求超时,请稍后再试!");
			} else if (error.getCause() == null)
			{
				mOnResponseListener.onResponseError("网络状况不好,请稍后再试!");
			} else if (error.getCause() instanceof JsonSyntaxException)
			{
				mOnResponseListener.onResponseError("暂无数据");
			} else if (error.getCause() instanceof ConnectException
					|| error.getCause() instanceof UnknownHostException)
			{
				mOnResponseListener.onResponseError("网络状况不好,请稍后再试!");
			} else if (error.getCause() instanceof IOException)
			{
				mOnResponseListener.onResponseError("网络异常,请稍后再试!");
			} else
			{
				mOnResponseListener.onResponseError("" + error.getMessage());
			}
		}
	}

	/**
	 * 取消请求
	 */
	public void cancel()
	{
		// Does nothing before the first post; otherwise cancels the latest request, after which
		// Volley does not deliver its result.
		if (request != null)
		{
			request.cancel();
		}
	}

}
