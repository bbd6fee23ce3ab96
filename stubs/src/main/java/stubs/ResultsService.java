package stubs;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the results service that keeps the app's CPU and memory per second. extract and
 * extractindividual read <data folder>/<srNumber>.csv, extractforapp and extractindividualforapp
 * read <data folder>/<path>/<srNumber>.csv; each line, usecase,page,cpu,memory, is one second's
 * sample, in order. extract answers one object a use case, the individual calls one a page.
 */
public class ResultsService implements HttpHandler {

	final String data;

	ResultsService(String data) {
		this.data = data;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handle(HttpExchange exchange) throws IOException {
		String call = exchange.getRequestURI().getPath().substring("/entry-point/".length());
		Map<String, String> query = new LinkedHashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		}
		File samples = new File(call.endsWith("forapp") ? data + "/" + query.get("path") : data, query.get("srNumber") + ".csv");
		if (!samples.isFile()) {
			Hosts.send(exchange, 404, "text/plain", ("no samples for " + query.get("srNumber")).getBytes("UTF-8"));
			return;
		}
		boolean individual = call.startsWith("extractindividual");
		Map<String, Map<String, Object>> entries = new LinkedHashMap<>();
		for (String line : Files.readAllLines(samples.toPath())) {
			String[] sample = line.split(",");
			String name = sample[individual ? 1 : 0];
			Map<String, Object> entry = entries.get(name);
			if (entry == null) {
				entry = new LinkedHashMap<>();
				entry.put(individual ? "pagename" : "UsecaseName", name);
				entry.put("CPU", new LinkedHashMap<String, Object>());
				entry.put("MemoryUsed", new LinkedHashMap<String, Object>());
				entries.put(name, entry);
			}
			Map<String, Object> cpu = (Map<String, Object>) entry.get("CPU");
			cpu.put((cpu.size() + 1) + "s", Double.valueOf(sample[2]));
			((Map<String, Object>) entry.get("MemoryUsed")).put(cpu.size() + "s", Double.valueOf(sample[3]));
		}
		Hosts.send(exchange, 200, "application/json", JSONValue.toJSONString(new ArrayList<>(entries.values())).getBytes("UTF-8"));
	}
}
