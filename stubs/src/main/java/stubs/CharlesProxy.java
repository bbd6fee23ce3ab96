/*
 * Drops the request's headers and sends every answer as application/octet-stream, whereas the real
 * Charles passes headers and content types through.
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the Charles proxy: an HTTP proxy that forwards each request and, while recording,
 * keeps its URL, Method, Response Code, Duration (ms) and Response Body Size (502 where the target
 * does not answer). Host control.charles answers recording/start, recording/stop, session/clear
 * and session/export-csv.
 */
public class CharlesProxy implements HttpHandler {

	boolean recording;
	final List<String> session = new ArrayList<>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		if ("control.charles".equals(uri.getHost())) {
			control(exchange, uri.getPath());
			return;
		}
		long start = System.currentTimeMillis();
		int code;
		byte[] body;
		try {
			HttpURLConnection target = (HttpURLConnection) uri.toURL().openConnection(Proxy.NO_PROXY);
			target.setRequestMethod(exchange.getRequestMethod());
			byte[] request = exchange.getRequestBody().readAllBytes();
			if (request.length > 0) {
				target.setDoOutput(true);
				try (OutputStream out = target.getOutputStream()) {
					out.write(request);
				}
			}
			code = target.getResponseCode();
			InputStream in = code >= 400 ? target.getErrorStream() : target.getInputStream();
			body = in == null ? new byte[0] : in.readAllBytes();
		} catch (IOException e) {
			code = 502;
			body = new byte[0];
		}
		long duration = System.currentTimeMillis() - start;
		if (recording) {
			session.add("\"" + uri + "\"," + exchange.getRequestMethod() + "," + code + "," + duration + "," + body.length);
		}
		Hosts.send(exchange, code, "application/octet-stream", body);
	}

	void control(HttpExchange exchange, String command) throws IOException {
		String answer = "OK";
		if (command.equals("/recording/start")) {
			recording = true;
		} else if (command.equals("/recording/stop")) {
			recording = false;
		} else if (command.equals("/session/clear")) {
			session.clear();
		} else if (command.equals("/session/export-csv")) {
			answer = "URL,Method,Response Code,Duration,Response Body Size\n" + String.join("\n", session);
		} else {
			Hosts.send(exchange, 404, "text/plain", "unknown command".getBytes("UTF-8"));
			return;
		}
		Hosts.send(exchange, 200, "text/plain", answer.getBytes("UTF-8"));
	}
}
