/*
 * Drives GetDateThread end to end against a local HTTP server. Each test starts a server with a
 * fixed status and body, runs one request, and waits for the HttpResult that NotifyCenter hands to
 * its observers. The handler records the path and decoded form body of each request so the test
 * can check what was sent, while the result queue collects what was broadcast. The tests then
 * assert the parsed fields, or the status numbers the pipeline gives for an error reply, a
 * non-JSON body, a failing HTTP status and no network.
 */
package com.pelvorix.utils.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.LocalServer;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.http.HttpResult;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
public class HttpPipelineTest {
	private HttpServer server;
	/**
	 * Ten slots are more than one test needs; add() throws if a queue is full.
	 */
	private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(10);
	private final BlockingQueue<HttpResult> results = new ArrayBlockingQueue<>(10);
	/**
	 * The observer may run on any thread; the blocking queue carries the result across to the test
	 * thread waiting in poll().
	 */
	private final Observer observer = (o, data) -> results.add((HttpResult) data);

	/**
	 * The observer is registered only for one request, so later broadcasts don't pile up in
	 * results; poll() gives null after ten seconds without a broadcast, and the caller's first
	 * getStatus() then throws a NullPointerException.
	 */
	private HttpResult request(String cmd, BaseInfo info) throws Exception {
		NotifyCenter.getInstance().addObserver(observer);
		new GetDateThread(cmd, info).start();
		HttpResult result = results.poll(10, TimeUnit.SECONDS);
		NotifyCenter.getInstance().deleteObserver(observer);
		return result;
	}

	/**
	 * Every call binds a new server to the same fixed port, so the previous one has to be stopped
	 * first, as errorCodes does between its cases.
	 */
	private void serve(int status, String body) throws Exception {
		server = LocalServer.start(ex -> {
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Stored as the path, a space, then the URL-decoded form, e.g. "/merchant/user/info
			// text={...}".
			requests.add(ex.getRequestURI().getPath() + " " + URLDecoder.decode(form, "UTF-8"));
			LocalServer.reply(ex, status, body);
		});
	}

	@After
	public void tearDown() {
		// Stopping with delay 0 frees the fixed port for the next test's server.
		if (server != null) server.stop(0);
	}

	@Test
	public void postsTextFieldToCommandAndBroadcastsParsedResult() throws Exception {
		serve(200, "{\"errorcode\":\"0\",\"errormessage\":\"\",\"result\":{\"name\":\"shop\",\"list\":[{\"id\":\"7\"}]}}");
		BaseInfo info = new BaseInfo();
		info.saveInfo("mobile", "13800000000");

		HttpResult result = request("user/info", info);

		String req = requests.poll(1, TimeUnit.SECONDS);
		// The command user/info is expected to arrive under the /merchant path.
		assertEquals("/merchant/user/info", req.substring(0, req.indexOf(' ')));
		// The fields are sent as JSON in a form parameter named text; skipping the five characters
		// of "text=" leaves the JSON, which holds only while text is the last parameter.
		assertEquals("13800000000", new JSONObject(req.substring(req.indexOf("text=") + 5)).getString("mobile"));
		assertEquals(0, result.getStatus());
		assertEquals("user/info", result.getUrl());
		// The parsed reply is a tree in which JSON objects become BaseInfo and arrays become List,
		// so result.list[0].id is reached by a cast at each level.
		BaseInfo body = (BaseInfo) ((BaseInfo) result.getResultObject()).getInfo("result");
		assertEquals("shop", body.getInfo("name"));
		assertEquals("7", ((BaseInfo) ((List<?>) body.getInfo("list")).get(0)).getInfo("id"));
	}

	@Test
	public void errorCodes() throws Exception {
		serve(200, "{\"errorcode\":\"12\",\"errormessage\":\"bad token\"}");
		// A null BaseInfo must still produce a request; errorcode 12 becomes the status and
		// errormessage the error text.
		HttpResult refused = request("user/info", null);
		assertEquals(12, refused.getStatus());
		assertEquals("bad token", refused.getErrorMsg());
		// Stopped by hand because serve() rebinds the same port and tearDown stops only the last
		// server.
		server.stop(0);

		serve(200, "<html>not json</html>");
		assertEquals(9004, request("user/info", null).getStatus());
		server.stop(0);

		serve(500, "{}");
		assertEquals(9003, request("user/info", null).getStatus());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network reported by ConnectivityManager is marked disconnected, so the last
		// request must come back with the no-network status.
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			shadowOf(ni).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertEquals(9000, request("user/info", null).getStatus());
	}
}
