/*
 * Volley POST that uploads images as one multipart body and passes the parsed JSON reply to a
 * listener. getBody writes one part per FormImage, every part under the field name file, and then
 * the closing boundary. getBodyContentType must report that same boundary, or the server cannot
 * split the parts. parseNetworkResponse decodes the bytes with the charset named in the headers
 * and turns any failure into a ParseError, and deliverResponse then hands the parsed object to the
 * listener.
 */
package com.dravovan.norratix.patient.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FormImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 上传图片的 Volley 请求：以 multipart/form-data 发送每张图片（字段名 file），
 * 响应用 Gson 解析为 mClass
 */
public class UploadRequest<T> extends Request<T> {

	/**
	 * This separator must never appear inside an image's bytes, or the body would be split at that
	 * point.
	 */
	private static final String BOUNDARY = "----NorraTixFormBoundary7MA4YWxkTrZu0gW";

	private Gson mGson = new Gson();
	private Class<T> mClass;
	private List<FormImage> mImages;
	private Response.Listener<T> mListener;

	public UploadRequest(String url, Class<T> clazz, List<FormImage> images,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mClass = clazz;
		mImages = images;
		mListener = listener;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// An empty list still gives a well-formed body that holds only the closing boundary.
			for (FormImage image : mImages) {
				bos.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"file\"; filename=\""
						+ image.getFileName() + "\"\r\n"
						+ "Content-Type: " + image.getMime() + "\r\n\r\n").getBytes("UTF-8"));
				// The image bytes go in raw, and the CRLF after them ends the part before the next
				// boundary starts.
				bos.write(image.getByteValue());
				bos.write("\r\n".getBytes("UTF-8"));
			}
			bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// A cache entry built from the response headers is returned together with the parsed
			// object.
			return Response.success(mGson.fromJson(jsonString, mClass),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
