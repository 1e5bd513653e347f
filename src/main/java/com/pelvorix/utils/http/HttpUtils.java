/*
 * Sends form-encoded POST requests and returns the response body as a string, turning every
 * failure into an SHTException with an error code. The map overloads serialize the map with Gson
 * into a single form field, and every overload ends in the four-argument post. That method builds
 * a new client for each call and accepts only HTTP 200 with a body that parses as a JSON object.
 * It closes the request and connection manager before returning.
 */
package com.pelvorix.utils.http;

import com.google.gson.Gson;
import com.quabezo.photolib.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求帮助类
 * 
 */
public class HttpUtils {

	private static String LOGTAG = HttpUtils.class.getSimpleName();

	/**
	 * Counted in seconds and multiplied by 1000 later, so the default connect timeout is 30000 ms.
	 */
	private static final int REQUEST_CONNECTION_TIMEOUT = 3 * 10; // 设置请求超时30秒钟

	private HttpUtils() {

	}

	/**
	 * 发送POST请求
	 * 
	 * @param url
	 * @param map
	 * @return
	 * @throws SHTException
	 */
	public static String post(String url, Map<String, Object> map) throws SHTException {
		try {
			// Logs the failure and rethrows a new exception with the same message and code.
			return post(url, map, REQUEST_CONNECTION_TIMEOUT);
		} catch (SHTException e) {
			LogUtil.e(e);
			throw new SHTException(e.getMessage(), e.getCode());
		}
	}

	/**
	 * 发送POST请求
	 * 
	 * @param url
	 * @param list
	 * @return
	 * @throws SHTException
	 */
	public static String post(String url, List<NameValuePair> list) throws SHTException {
		try {
			return post(url, list, -1, REQUEST_CONNECTION_TIMEOUT);
		} catch (SHTException e) {
			LogUtil.e(e);
			throw new SHTException(e.getMessage(), e.getCode());
		}
	}

	/**
	 * 发送POST请求
	 * 
	 * @param url
	 * @param map
	 * @param timeout
	 *            超时时间
	 * @return
	 * @throws SHTException
	 */
	public static String post(String url, Map<String, Object> map, int timeout) throws SHTException {

		// For example, the map {"id":5} becomes the single field text={"id":5}, URL-encoded in
		// UTF-8 by the four-argument post.
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		Gson gson = new Gson();
		String result = gson.toJson(map);

		LogUtil.d(LOGTAG, "URL:" + result);

		list.add(new BasicNameValuePair("text", result));
		return post(url, list, -1, timeout);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param url
	 * @param list
	 * @param key
	 * @param timeout
	 * @return
	 * @throws SHTException
	 */
	public static String post(String url, List<NameValuePair> list, long key, int timeout)
			throws SHTException {
		LogUtil.d(LOGTAG, "[" + url + "]" + "接口上行参数：");

		HttpPost httppost = new HttpPost(url);
		try {
			// With an empty list the entity is an empty body; the URL is still posted.
			httppost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpResponse response;
		String results = null;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// Only the connect timeout follows the caller's argument; the read timeout below is fixed
		// at 15 seconds.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
		try {
			StringBuffer sb = new StringBuffer("");
			response = httpclient.execute(httppost);
			int s = response.getStatusLine().getStatusCode();
			LogUtil.v(LOGTAG, url + "ResponseCode:" + s);

			// Any status other than 200, including other 2xx codes, is reported as E_HTTP without
			// reading the body.
			if (s == HttpURLConnection.HTTP_OK) {

				results = EntityUtils.toString(response.getEntity(), "UTF-8");
				// Parsing only checks that the body is a JSON object; the object is logged, and
				// the raw text is what the method returns.
				JSONObject object = new JSONObject(results);

				LogUtil.e(LOGTAG, "" + url + " 接口返回的初始值json:" + object.toString());

				if (results != null)
					sb.append(results);

			} else {
				throw new SHTException("http error", SHTException.E_HTTP);
			}

			// Only reached on status 200, so the returned value is the whole body text.
			results = sb.toString();
		} catch (ClientProtocolException e) {
			LogUtil.e(e);
			throw new SHTException("protocol error", SHTException.E_HTTP);
		} catch (IOException e) {
			LogUtil.e(e);
			throw new SHTException("io error", SHTException.E_HTTP);
		} catch (JSONException e) {
			LogUtil.e(e);
			LogUtil.e(LOGTAG, " 接口返回的初始值 json error:" + results);
			throw new SHTException("json error", SHTException.E_JSON);
		} finally {
			// Runs on success and on every failure, so no connection outlives the call; a new
			// client is built for each request.
			httppost.abort();
			httpclient.getConnectionManager().shutdown();
		}
		return results;
	}
}
