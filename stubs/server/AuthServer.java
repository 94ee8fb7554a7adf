/*
 * Stand-in for the site's sign-in service and the game's file server, for tests and manual runs:
 * not the real site. Run from the project's root: java stubs/server/AuthServer.java <port>
 * POST /api/v1/authenticate takes {"username", "password"} and answers the name, a uuid derived
 * from it and a new access token, or {"error": "WRONG" | "SUSPENDED" | "GAUTH"}, from the lines
 * name:password[:SUSPENDED|:GAUTH] of accounts.txt. GET /files/ lists the files of files/, and
 * GET /files/<name> sends one.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AuthServer {
    private static final Path DIR = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/v1/authenticate", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String username = field(body, "username"), password = field(body, "password");
            String answer = "{\"error\":\"WRONG\"}";
            for (String line : Files.readAllLines(DIR.resolve("accounts.txt"))) {
                String[] account = line.split(":");
                if (account.length > 1 && account[0].equals(username) && account[1].equals(password)) {
                    answer = account.length > 2 ? "{\"error\":\"" + account[2] + "\"}"
                            : "{\"username\":\"" + username + "\",\"uuid\":\""
                            + UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8))
                            + "\",\"accessToken\":\"" + UUID.randomUUID() + "\"}";
                }
            }
            send(exchange, answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            Path files = DIR.resolve("files");
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            if (!name.isEmpty()) {
                send(exchange, Files.readAllBytes(files.resolve(name)));
                return;
            }
            try (Stream<Path> list = Files.list(files)) {
                String names = list.map(file -> file.getFileName() + "\n").sorted().collect(Collectors.joining());
                send(exchange, names.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Serveur de test sur le port " + args[0]);
    }

    /** The string value of a key in a flat JSON object, unescaped, or "" when it is missing. */
    private static String field(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
