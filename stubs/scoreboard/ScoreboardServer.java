// Stand-in for the online scoreboard, a game's server that is not rebuilt here: a small HTTP server
// that accepts POST /ss.php, keeps the form fields of each posted entry and answers 200. It serves
// nothing else.
package scoreboard;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreboardServer {

    private final HttpServer server;
    private final List<Map<String, String>> entries = Collections.synchronizedList(new ArrayList<>());

    public ScoreboardServer(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            int status = 404;
            if (exchange.getRequestURI().getPath().equals("/ss.php")) {
                status = 405;
                if (exchange.getRequestMethod().equals("POST")) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    Map<String, String> entry = new HashMap<>();
                    for (String pair : body.split("&")) {
                        String[] field = pair.split("=", 2);
                        entry.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                                field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
                    }
                    entries.add(entry);
                    status = 200;
                }
            }
            byte[] reply = (status == 200 ? "OK" : "Not served").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every entry posted so far, each a map of its form fields. */
    public List<Map<String, String>> entries() {
        return entries;
    }
}
