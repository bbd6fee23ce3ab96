package stubs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for an iPhone behind an Appium server (W3C protocol under /wd/hub), with only the
 * commands the project sends. Every locator finds one element; its text is the last name="..."
 * value of the locator after its last '/', or the value itself for the name strategy. When an app
 * url is given, a click makes the app GET that url plus the element's text through the Charles
 * proxy at localhost:8888, as a phone whose Wi-Fi proxy is Charles.
 */
public class Appium implements HttpHandler {

	static final String ELEMENT = "element-6066-11e4-a52e-4f735466cecf";
	static final Pattern NAME = Pattern.compile("name=[\"']([^\"']*)[\"']");
	final String appUrl;
	final Map<String, String> texts = new HashMap<>();

	Appium(String appUrl) {
		this.appUrl = appUrl;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/wd/hub".length());
		JSONObject body = (JSONObject) JSONValue.parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8"));
		String[] parts = path.split("/");
		Object value = null;
		if (path.equals("/session")) {
			Map<String, Object> session = new HashMap<>();
			session.put("sessionId", UUID.randomUUID().toString());
			session.put("capabilities", body.get("desiredCapabilities"));
			value = session;
		} else if (path.endsWith("/element")) {
			value = element(body);
		} else if (path.endsWith("/elements")) {
			value = Collections.singletonList(element(body));
		} else if (path.endsWith("/text")) {
			value = texts.get(parts[4]);
		} else if (path.endsWith("/click")) {
			click(texts.get(parts[4]));
		} else if (!path.endsWith("/value") && !path.endsWith("/appium/app/launch")
				&& !path.endsWith("/appium/device/hide_keyboard") && !path.endsWith("/execute/sync")
				&& !exchange.getRequestMethod().equals("DELETE")) {
			Map<String, String> error = new HashMap<>();
			error.put("error", "unknown command");
			error.put("message", exchange.getRequestMethod() + " " + path);
			Hosts.send(exchange, 404, "application/json", JSONValue.toJSONString(Collections.singletonMap("value", error)).getBytes("UTF-8"));
			return;
		}
		Hosts.send(exchange, 200, "application/json", JSONValue.toJSONString(Collections.singletonMap("value", value)).getBytes("UTF-8"));
	}

	Map<String, String> element(JSONObject locator) {
		String text = (String) locator.get("value");
		if (!"name".equals(locator.get("using"))) {
			Matcher name = NAME.matcher(text);
			while (name.find()) {
				text = name.group(1);
			}
			text = text.substring(text.lastIndexOf('/') + 1);
		}
		String id = UUID.randomUUID().toString();
		texts.put(id, text);
		return Collections.singletonMap(ELEMENT, id);
	}

	void click(String text) throws IOException {
		if (appUrl == null) {
			return;
		}
		Proxy charles = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 8888));
		HttpURLConnection app = (HttpURLConnection) new URL(appUrl + URLEncoder.encode(text, "UTF-8")).openConnection(charles);
		System.out.println("app GET " + app.getURL() + ": " + app.getResponseCode());
		app.disconnect();
	}
}
