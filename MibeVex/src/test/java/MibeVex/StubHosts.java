package MibeVex;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts stubs.Hosts once in the test JVM, on samples written to a temporary folder, with an app
 * whose Cart request fails and all others answer 200.
 */
public class StubHosts {

	static File data;

	public static synchronized File start() throws Exception {
		if (data == null) {
			data = Files.createTempDirectory("samples").toFile();
			new File(data, "app1").mkdir();
			write(new File(data, "SR00150.csv"), "App-Launch,App-Launch,12.5,180\nCheckout,Log In,41.0,262\n");
			write(new File(data, "SR0352.csv"), "App-Launch,App-Launch,10.0,150\nLog In,Log In,40.2,200\nLog In,Log In,28.0,185\n");
			write(new File(data, "app1/SR0352.csv"), "Cart,Cart,5.0,120\n");
			HttpServer app = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			app.createContext("/", exchange -> {
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("Cart") ? 500 : 200, -1);
				exchange.close();
			});
			app.start();
			stubs.Hosts.main(new String[] { data.getPath(), "http://localhost:" + app.getAddress().getPort() + "/" });
		}
		return data;
	}

	static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
}
