/*
 * Stand-in for the ad/promo config server (not to be had here) that SplashActivity asks for its
 * settings: answers GET /prelax_sdk/Web-services/Displayrecord.php (any query) with the given JSON
 * document, and 404 for anything else. Plain Java, no dependencies, not compiled into the app.
 *
 * Run: java stubs/config-server/ConfigServer.java [port] [json-file]
 *      (defaults: 8089 and stubs/config-server/settings.json)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    static final String PATH = "/prelax_sdk/Web-services/Displayrecord.php";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        final Path json = Paths.get(args.length > 1 ? args[1] : "stubs/config-server/settings.json");
        if (!Files.isReadable(json)) {
            System.err.println("Cannot read " + json);
            System.exit(1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = "GET".equals(exchange.getRequestMethod())
                        && PATH.equals(exchange.getRequestURI().getPath());
                byte[] body = found ? Files.readAllBytes(json) : "Not found".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? 200 : 404));
            }
        });
        server.start();
        System.out.println("Config server stand-in on http://127.0.0.1:" + port + PATH + " serving " + json);
    }
}
