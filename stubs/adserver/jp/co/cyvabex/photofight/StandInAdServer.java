// Stand-in for the banner ad server, for the tests and the start command (a JVM server, not app
// code): a plain HTTP server on loopback (127.0.0.1, a free port) that records each request's
// query and answers every request with the given JSON.
package jp.co.cyvabex.photofight;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

final class StandInAdServer implements AutoCloseable {
	final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
	private final HttpServer server;

	StandInAdServer(String answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getRawQuery());
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address to give the banner through the "gnadsdk.base_url" property. */
	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ms";
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
