// Stand-in for the ad server behind Constant's links, which can't be had: on 127.0.0.1, it answers
// each link's POST with the app list in the data file named like the link (adserver/ in stubs'
// resources), or with success 0 when pid is empty, and serves the icons that the lists point to.
package day.inc.how.old.iam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdServer {
	static String base;

	/** Starts the server once and points Constant's links at it. */
	public static synchronized void start() throws IOException {
		if (base == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", AdServer::answer);
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		Constant.list_link = Constant.list_link.replaceFirst("^http://[^/]+", base);
		Constant.gift_link = Constant.gift_link.replaceFirst("^http://[^/]+", base);
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		try (InputStream data = AdServer.class.getResourceAsStream("/adserver"
				+ path.substring(path.lastIndexOf('/')))) {
			body = data.readAllBytes();
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String reply = form.matches("(.*&)?pid=[^&]+.*") ? "{\"success\":1,\"app_list\":"
					+ new String(body, StandardCharsets.UTF_8).replace("http://ad-server", base) + "}"
					: "{\"success\":0}";
			body = reply.getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
