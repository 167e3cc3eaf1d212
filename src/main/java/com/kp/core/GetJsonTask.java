/*
 * Performs one JSON request off the main thread: doInBackground sends the body, reads the whole
 * reply and parses it, and keeps any exception in error. onPostExecute then calls exactly one of
 * the callback's methods on the main thread. A null result is the only failure signal passed
 * between the two steps.
 */
package com.kp.core;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends jsonBody to url with the given method and hands the JSON reply to the callback on the main
 * thread. Any failure (bad URL, network, HTTP error status, reply that is not a JSON object) goes
 * to onFailure.
 */
public class GetJsonTask extends AsyncTask<String, Void, JSONObject> {

	private final String url;
	private final String method;
	private final String jsonBody;
	private final ICallBack callBack;
	/**
	 * Set only in doInBackground's catch, and read by onPostExecute only after a null result.
	 */
	private Throwable error;

	public GetJsonTask(Context context, String url, String method, String jsonBody, ICallBack callBack) {
		this.url = url;
		this.method = method;
		this.jsonBody = jsonBody;
		this.callBack = callBack;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(jsonBody.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Statuses outside 200-299 become an IOException, so they reach onFailure the same way
			// network errors do.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// Bytes are decoded once, so a UTF-8 character split across 4096-byte reads stays
			// whole. A reply that is not one object throws JSONException, which the catch handles.
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			error = e;
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (result != null) {
			callBack.onSuccess(result);
		} else {
			// Falls back to toString when the exception has no message, so onFailure always gets
			// text.
			String msg = error.getMessage() != null ? error.getMessage() : error.toString();
			callBack.onFailure(error, msg);
		}
	}
}
