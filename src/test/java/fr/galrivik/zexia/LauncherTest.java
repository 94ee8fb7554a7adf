/*
 * Tests the launcher end to end against a separate Java process that serves sign-ins and game
 * files on a free local port. The aurora.server property points MinewebAuth at that process. Each
 * test builds launchers with open() on its own temporary folder. Every touch of a JavaFX node goes
 * through fx(), which runs the work on the JavaFX thread and waits for its result.
 */
package fr.galrivik.zexia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.trxyy.alternative.alternative_api.GameEngine;
import fr.trxyy.alternative.alternative_api_ui.LauncherPane;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherButton;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherPasswordField;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherTextField;
import fr.velnoro.auth.exception.AccountSuspendException;
import fr.velnoro.auth.exception.RequireGAuthException;
import fr.velnoro.auth.exception.ServerNotFoundException;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Slider;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the launcher does, against the sign-in and file server's stand-in of stubs/server. */
class LauncherTest {
    /**
     * Passed to MinewebAuth but never contacted: the aurora.server property set in start() always
     * replaces it.
     */
    private static final String SITE = "https://aurora-server.example";
    private static Process server;
    private static String address;
    /**
     * A new folder for each test, so a config saved in one test never reaches another. Within a
     * test, successive open() calls share it.
     */
    @TempDir
    Path gameDir;
    private GameEngine engine;
    private LauncherPanel panel;

    @BeforeAll
    static void start() throws Exception {
        // The toolkit is started once for the whole class. With implicit exit off, it stays alive
        // after tests close the last dialog or settings window.
        Platform.startup(() -> { });
        Platform.setImplicitExit(false);
        int port = freePort();
        // Runs the server as a single-file source program on the same JDK that runs the tests,
        // with the port as its only argument.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AuthServer.java",
                "" + port).inheritIO().start();
        address = "http://localhost:" + port;
        System.setProperty("aurora.server", address);
        // Tries to connect every 100 ms and rethrows the last failure after attempt 600, about a
        // minute in.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                break;
            } catch (Exception e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterAll
    static void stop() {
        server.destroy();
    }

    @Test
    void nameTypedBeforeConnexionIsInTheNextLauncher() throws Exception {
        login(open(), "ab", "");
        LauncherPane next = open();
        assertEquals("ab", fx(() -> find(next, LauncherTextField.class).getText()));
    }

    @Test
    void connexionChecksTheFormThenAsksTheServer() throws Exception {
        LauncherPane root = open();
        assertTrue(login(root, "ab", "secret").contains("au moins 3 caractères"));
        assertTrue(login(root, "joueur", "").contains("Veuillez spécifier un mot de passe"));
        assertEquals("Mauvais pseudo ou mot de passe", login(root, "joueur", "mauvais"));
    }

    @Test
    void signInAnswers() throws Throwable {
        // The test expects the user names suspendu and protege to draw the SUSPENDED and GAUTH
        // answers from the server process.
        assertThrows(AccountSuspendException.class, () -> new MinewebAuth("suspendu", "secret", SITE));
        assertTrue(assertThrows(RequireGAuthException.class, () -> new MinewebAuth("protege", "secret", SITE))
                .getMessage().contains("double authentification"));
        MinewebAuth auth = new MinewebAuth("joueur", "secret", SITE);
        assertTrue(auth.isLogged() && auth.getSession().getUsername().equals("joueur")
                && !auth.getSession().getToken().isEmpty());
        try {
            // A port that was just freed refuses connections, and the running server's address
            // with /nowhere gives a 404. Both should report the address tried as the message.
            for (String unreachable : new String[] {"http://localhost:" + freePort(), address + "/nowhere"}) {
                System.setProperty("aurora.server", unreachable);
                assertEquals(unreachable, assertThrows(ServerNotFoundException.class,
                        () -> new MinewebAuth("joueur", "secret", SITE)).getMessage());
            }
        } finally {
            // The real local address is restored even when an assertion fails, so later tests
            // still reach the server.
            System.setProperty("aurora.server", address);
        }
    }

    @Test
    void goodSignInDownloadsTheFilesAndStartsTheGame() throws Exception {
        LauncherPane root = open();
        fx(() -> {
            // 1.5 GB should become -Xmx1536M (1.5 × 1024). gamesize keeps its default "0", which
            // is expected to show up as --width 854.
            panel.config.updateValue("allocatedram", "1.5");
            panel.config.updateValue("usevmarguments", true);
            panel.config.updateValue("vmarguments", "-Dzexia.test=1");
            return null;
        });
        assertNull(login(root, "joueur", "secret"));
        Path log = gameDir.resolve("game.log");
        // Polls every 100 ms for up to a minute until game.log exists and contains "Arguments".
        // The assertions then pass the log's text as their message.
        for (int i = 0; i < 600 && !(Files.exists(log) && Files.readString(log).contains("Arguments")); i++) {
            Thread.sleep(100);
        }
        String text = Files.readString(log);
        assertTrue(text.contains("-Xmx1536M") && text.contains("-Dzexia.test=1"), text);
        assertTrue(text.contains("--username joueur") && text.contains("--width 854"), text);
        assertTrue(Files.exists(gameDir.resolve("version.txt")));
        assertEquals(1.0, fx(() -> panel.bar.getProgress()));
    }

    @Test
    void settingsAreSavedInTheConfigWithTheirTypes() throws Exception {
        // Run first so that engine and panel exist. The settings pane below shares panel's config.
        open();
        fx(() -> {
            LauncherPane pane = new LauncherPane(engine);
            // The pane needs a stage, because the save handler closes the window of the pane's
            // scene.
            new Stage().setScene(new Scene(pane));
            new LauncherSettings(pane, engine, panel);
            find(pane, Slider.class).setValue(3.5);
            find(pane, ComboBox.class).getSelectionModel().select(2);
            find(pane, CheckBox.class).setSelected(true);
            find(pane, LauncherTextField.class).setText("-Xss2M");
            // Fires the save inside the same JavaFX task, so all four values are written before
            // fx() returns.
            button(pane, "Enregistrer").fire();
            return null;
        });
        // A fresh launcher on the same folder, so the assertions below read the values, with their
        // types, as the next launcher gets them.
        open();
        assertEquals("3.5", panel.config.getValue("allocatedram"));
        assertEquals("2", panel.config.getValue("gamesize"));
        assertEquals(true, panel.config.getValue("usevmarguments"));
        assertEquals("-Xss2M", panel.config.getValue("vmarguments"));
    }

    /** A new launcher on this test's game folder, as Main builds it. */
    private LauncherPane open() throws Exception {
        // The engine is built off the JavaFX thread, and the pane and panel on it. Each call
        // replaces the engine and panel fields, so tests always read the latest launcher.
        engine = new GameEngine(gameDir.toFile(), address + "/files/", 900, 600);
        return fx(() -> {
            LauncherPane root = new LauncherPane(engine);
            panel = new LauncherPanel(root, engine);
            return root;
        });
    }

    /** Types the name and password, clicks Connexion, and returns the text of the alert shown, or null. */
    private static String login(Pane root, String name, String password) throws Exception {
        // Collects the content text of any dialog window open once the click has been handled, and
        // closes each one. If several are open, the last one's text is returned.
        return fx(() -> {
            find(root, LauncherTextField.class).setText(name);
            find(root, LauncherPasswordField.class).setText(password);
            button(root, "Connexion").fire();
            String text = null;
            // A copy, because closing a window changes the live window list during the loop.
            for (Window window : new ArrayList<>(Window.getWindows())) {
                if (window.getScene().getRoot() instanceof DialogPane) {
                    text = ((DialogPane) window.getScene().getRoot()).getContentText();
                    ((Stage) window).close();
                }
            }
            return text;
        });
    }

    private static <T> T find(Pane root, Class<T> type) {
        // Looks only at root's direct children and returns the first match; if none matches, it
        // throws NoSuchElementException.
        return root.getChildren().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static LauncherButton button(Pane root, String text) {
        // Matches on the exact button text, such as "Connexion" or "Enregistrer".
        return root.getChildren().stream().filter(node -> node instanceof LauncherButton)
                .map(LauncherButton.class::cast).filter(button -> text.equals(button.getText())).findFirst().orElseThrow();
    }

    private static <T> T fx(Callable<T> task) throws Exception {
        // An exception inside the task comes back as ExecutionException. A task that has not
        // finished within 60 seconds gives TimeoutException.
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        return future.get(60, TimeUnit.SECONDS);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system choose a free port. The socket is closed on return, so the port
        // is free again for whoever binds it next.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
