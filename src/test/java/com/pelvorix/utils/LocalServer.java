/*
 * Gives the tests one local HTTP endpoint. A static block fixes server.address to a free loopback
 * port once per JVM, unless the property is already set, and start() binds an HttpServer to that
 * port with a single handler for every path. reply() sends a status and a UTF-8 body with its
 * exact byte length.
 */
package com.pelvorix.utils;

import com.pelvorix.utils.http.HttpConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** Test helper: an HTTP server on 127.0.0.1 at the port of the server.address setting. */
public class LocalServer {
	static {
		if (System.getProperty("server.address") == null) {
			try (ServerSocket s = new ServerSocket(0)) {
				System.setProperty("server.address", "127.0.0.1:" + s.getLocalPort());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** http://host:port of the server.address setting. */
	public static String base() {
		return "http://" + HttpConstant.SERVER_ADDRESS;
	}

	public static HttpServer start(HttpHandler handler) throws Exception {
		// the app tests' stand-in server may still hold the port: stop it first
		Object stub = System.getProperties().remove("stub.server");
		// The object is stopped through reflection, so any type with a public no-argument stop()
		// works; removing the property first means it is stopped only once.
		if (stub != null) stub.getClass().getMethod("stop").invoke(stub);
		String address = HttpConstant.SERVER_ADDRESS;
		int port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
		// A backlog of 0 leaves the queue length to the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	public static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// The length must be the byte count, not the character count, since UTF-8 needs several
		// bytes for characters such as Chinese text.
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
