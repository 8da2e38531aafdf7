/*
 * STAND-IN, not the vendor's code: it replaces the vendor's web site and licence server, which
 * can't be had here. The program reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so the addresses in the code stay as they are.
 * It serves the files of a folder by their URL path, whatever the host: the version file that the
 * upgrade reads and the placeholder installers. It refuses every licence request (the paths under
 * /IP/: installations, expiry, pirate checks) with 403 and no answer.
 * Start: java stubs/StubServer.java [port, 8089] [folder, stubs/site]. It prints each request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {
	public static void main(String[] args) throws IOException {
		int iPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path root = Paths.get(args.length > 1 ? args[1] : "stubs/site").toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);
		server.createContext("/", (HttpExchange ex) -> {
			String sPath = ex.getRequestURI().getPath();
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
			Path file = root.resolve(sPath.substring(1)).normalize();
			if (sPath.startsWith("/IP/") || !file.startsWith(root) || !Files.isRegularFile(file)) {
				ex.sendResponseHeaders(sPath.startsWith("/IP/") ? 403 : 404, -1);
			} else {
				ex.sendResponseHeaders(200, Files.size(file));
				try (OutputStream out = ex.getResponseBody()) {
					Files.copy(file, out);
				}
			}
			ex.close();
		});
		server.start();
		System.out.println("Listening on 127.0.0.1:" + iPort + ", serving " + root);
	}
}
