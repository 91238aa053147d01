// Stand-in for the app's API server: keeps and prints the uploads that the sync jobs post.
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    public static final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        for (String name : new String[]{"StudyLog", "Record", "Coin"}) {
            server.createContext("/app_das/gradeMarketAction_uploadClass" + name + ".do", exchange -> {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    String[] field = URLDecoder.decode(pair, UTF_8).split("=", 2);
                    if (field.length > 1 && !field[1].isEmpty()) {
                        form.put(field[0], field[1]);
                    }
                }
                boolean complete = form.keySet().containsAll(List.of("uid", "token", "data"));
                if (complete) {
                    uploads.add(form);
                    System.out.println(exchange.getRequestURI() + " uid=" + form.get("uid") + " data=" + form.get("data"));
                }
                answer(exchange, 200, complete ? "{\"result\":1}" : "{\"result\":0,\"description\":\"uid, token or data missing\"}");
            });
        }
        server.start();
        return server;
    }

    public static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
