package files;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the files.example host that Wallpapers downloads from: an HTTP server on 127.0.0.1,
 * on a free port, serving the files of a folder by the request's path (/wallpapers/name), 404 for
 * a file it doesn't have. The app reaches it through http.proxyHost and http.proxyPort.
 */
public final class FilesExample {

	private final HttpServer server;

	public FilesExample(final Path folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/wallpapers/", exchange -> {
			Path file = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
