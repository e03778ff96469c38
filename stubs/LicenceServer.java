/*
 * Stand-in for the vendor's licence server, which can't be had here: it refuses every request.
 * It grants nothing, signs nothing and makes no key. It prints each request's path and body.
 * Run with the JDK alone: java stubs/LicenceServer.java [port]   (default 8077, on 127.0.0.1)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

    private static final String REFUSAL = "{\"success\":false,"
            + "\"message\":\"licence refused\",\"errorMessage\":\"licence refused by the stand-in server\"}";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
            byte[] answer = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("licence server stand-in: refusing every request on http://127.0.0.1:" + port + "/");
    }
}
