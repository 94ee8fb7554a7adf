/*
 * All the work happens in the constructor, so an instance exists only after the server has
 * answered with a session. Every failure leaves the constructor as one of the declared exceptions
 * instead.
 */
package fr.galrivik.zexia;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fr.trxyy.alternative.alternative_api.Session;
import fr.velnoro.auth.exception.AccountSuspendException;
import fr.velnoro.auth.exception.DataEmptyException;
import fr.velnoro.auth.exception.DataWrongException;
import fr.velnoro.auth.exception.RequireGAuthException;
import fr.velnoro.auth.exception.ServerNotFoundException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * Signs in at once at the site's API: a POST of the name and password as JSON to
 * <address>/api/v1/authenticate, answered with the name, uuid and access token, or with an error.
 */
public class MinewebAuth {
    private Session session;

    /** The system property aurora.server, when set, stands in place of the given address. */
    public MinewebAuth(String username, String password, String address) throws IOException, AccountSuspendException,
            DataWrongException, DataEmptyException, ServerNotFoundException, RequireGAuthException {
        // Both fields are checked before any network call, so an empty field never reaches the
        // server.
        if (username.isEmpty() || password.isEmpty()) {
            throw new DataEmptyException();
        }
        // The property is read on every call, so changing it between two sign-ins redirects the
        // second one.
        String server = System.getProperty("aurora.server", address);
        JsonObject request = new JsonObject();
        request.addProperty("username", username);
        request.addProperty("password", password);

        JsonObject answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/api/v1/authenticate").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
            // A 404 is reported as an unreachable server, carrying the address tried. Other error
            // codes make getInputStream() throw IOException, which leaves the constructor as it
            // is.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ServerNotFoundException(server);
            }
            answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServerNotFoundException(server, e);
        }

        // A JSON error field decides the exception. SUSPENDED and GAUTH each get their own, and
        // any other value counts as a wrong name or password.
        if (answer.has("error")) {
            switch (answer.get("error").getAsString()) {
                case "SUSPENDED":
                    throw new AccountSuspendException();
                case "GAUTH":
                    throw new RequireGAuthException("Ce compte demande la double authentification : connectez-vous sur le site.");
                default:
                    throw new DataWrongException();
            }
        }
        // The answer has to carry username, uuid and accessToken as strings.
        session = new Session(answer.get("username").getAsString(), answer.get("uuid").getAsString(),
                answer.get("accessToken").getAsString());
    }

    /** True once the server has answered a session. */
    public boolean isLogged() {
        // The constructor either assigns session or throws, so this is true for every instance
        // that exists.
        return session != null;
    }

    public Session getSession() {
        return session;
    }
}
