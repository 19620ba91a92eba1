/*
 * Stand-in for the community service server behind WSClient, which can't be had here.
 * On this machine's port 18080 (the ws_address string) it answers POST /serviceBaseService with
 * {"state":1,"content":<the centre introduction it holds>}, or {"state":0} when it holds none.
 * start() makes it hold stubs/zxjj.txt; a test may hand it another through zxjj.
 */
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CommunityServer {

	/** The centre introduction it holds; null: none. */
	public static volatile String zxjj;
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		zxjj = Files.readString(Paths.get("stubs/zxjj.txt")).trim();
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
		server.createContext("/serviceBaseService", exchange -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("state", zxjj == null ? 0 : 1);
			reply.addProperty("content", zxjj);
			WeatherServer.send(exchange, reply);
		});
		server.start();
	}
}
