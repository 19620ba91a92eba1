/*
 * Stand-in for the weather service that ZhongXinJianJieActivity.getWeatherData calls; the hosts
 * file that the build hands the JVM points its host at this machine, where this listens on port 80.
 * GET /telematics/v3/weather?location=<city> builds {"error":0,"status":"success","results":[..]}
 * from the weather it holds for that city: results[0] has currentCity, pm25 and weather_data.
 * A city it does not know gets status 200 with an error object and no results; a city it holds as
 * anything but an object gets an empty results array.
 * start() makes it hold stubs/weather.json (city: {pm25, weather_data}); a test may hand it another.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WeatherServer {

	/** The weather it holds, by city name. */
	public static volatile JsonObject weather;
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		weather = JsonParser.parseString(Files.readString(Paths.get("stubs/weather.json"))).getAsJsonObject();
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/telematics/v3/weather", exchange -> {
			String city = null;
			for (String param : exchange.getRequestURI().getQuery().split("&")) {
				if (param.startsWith("location=")) {
					city = param.substring("location=".length());
				}
			}
			JsonObject reply = new JsonObject();
			JsonElement held = city == null ? null : weather.get(city);
			if (held == null) {
				reply.addProperty("error", -3);
				reply.addProperty("status", "No result available");
			} else {
				JsonArray results = new JsonArray();
				if (held.isJsonObject()) {
					JsonObject result = held.getAsJsonObject().deepCopy();
					result.addProperty("currentCity", city);
					results.add(result);
				}
				reply.addProperty("error", 0);
				reply.addProperty("status", "success");
				reply.add("results", results);
			}
			send(exchange, reply);
		});
		server.start();
	}

	static void send(HttpExchange exchange, JsonObject reply) throws IOException {
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
