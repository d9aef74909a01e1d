// Stand-in for the quiz server behind HomeActivity's path, which can't be had here: serves
// GET /ws/wordup/getTodaysQuiz on 127.0.0.1 as {"DATA":[...]}, the array read anew from a data file of
// questions on each request. A request without X-API-KEY gets 401, an unreadable data file 500.
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class QuizServer {
    private final HttpServer server;
    /** The X-API-KEY of the last request served. */
    public volatile String lastApiKey;

    public QuizServer(final Path questions) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ws/wordup/getTodaysQuiz", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String key = exchange.getRequestHeaders().getFirst("X-API-KEY");
                if (key == null || key.isEmpty()) {
                    reply(exchange, 401, "");
                } else {
                    lastApiKey = key;
                    String body;
                    try {
                        body = "{\"DATA\":" + new String(Files.readAllBytes(questions), StandardCharsets.UTF_8) + "}";
                    } catch (IOException e) {
                        reply(exchange, 500, "");
                        return;
                    }
                    reply(exchange, 200, body);
                }
            }
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/wordup/getTodaysQuiz";
    }

    public void stop() {
        server.stop(0);
    }
}
