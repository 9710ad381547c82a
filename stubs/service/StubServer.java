/*
 * A repeated start() is a no-op; missing files and unknown or used codes get 404 with JSON error.
 */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for static.example on 127.0.0.1:80 (stubs/hosts points the host here): serves the files
 * under stubs/www, and /exchange?cdkey= redeems each code of stubs/cdkeys.properties once.
 */
public class StubServer {
	private static final Properties codes = new Properties();
	private static boolean started;

	public static synchronized void start() throws IOException {
		if (started) {
			return;
		}
		started = true;
		try (FileInputStream in = new FileInputStream("stubs/cdkeys.properties")) {
			codes.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", x -> {
			Path file = Paths.get("stubs/www", x.getRequestURI().getPath());
			boolean found = Files.isRegularFile(file);
			send(x, found ? 200 : 404, found ? Files.readAllBytes(file) : "{\"error\":\"not found\"}".getBytes());
		});
		server.createContext("/exchange", x -> {
			String query = x.getRequestURI().getQuery();
			// Remove, not get, limits each code to one use.
			String grant = query != null && query.startsWith("cdkey=") ? (String) codes.remove(query.substring(6)) : null;
			send(x, grant != null ? 200 : 404, (grant != null ? grant : "{\"error\":\"unknown or used code\"}").getBytes("UTF-8"));
		});
		server.start();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
