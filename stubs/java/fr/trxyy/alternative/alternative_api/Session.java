/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api;

/** A signed-in player, as the sign-in server answers it. */
public class Session {
    private final String username, uuid, token;

    public Session(String username, String uuid, String token) {
        this.username = username;
        this.uuid = uuid;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }
}
