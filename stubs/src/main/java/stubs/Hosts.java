package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in: starts, on localhost only, the hosts the project talks to that cannot run here: the
 * phone behind its two Appium servers (4723 and 47235), the Charles proxy (8888) and the results
 * service (8089). Usage: stubs.Hosts <data folder> [app url]
 */
public class Hosts {

	public static void main(String[] args) throws IOException {
		String appUrl = args.length > 1 ? args[1] : null;
		serve(4723, "/wd/hub", new Appium(appUrl));
		serve(47235, "/wd/hub", new Appium(appUrl));
		serve(8888, "/", new CharlesProxy());
		serve(8089, "/entry-point/", new ResultsService(args[0]));
		System.out.println("Appium on 4723 and 47235, Charles on 8888, results service on 8089");
	}

	static void serve(int port, String path, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(path, handler);
		server.start();
	}

	static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
