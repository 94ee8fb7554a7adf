/*
 * Starts the launcher as a JavaFX application. start() creates the engine on the .aurora folder in
 * the user's home with a 900 by 600 window, builds the pane and its panel, and shows them in a
 * stage without decorations.
 */
package fr.galrivik.zexia;

import fr.trxyy.alternative.alternative_api.GameEngine;
import fr.trxyy.alternative.alternative_api_ui.LauncherPane;

import java.io.File;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Main extends Application {

    public static void main(String[] args) {
        // launch() calls start() on the JavaFX application thread.
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        // The system property aurora.server, when set, stands in place of the project's server.
        GameEngine engine = new GameEngine(new File(System.getProperty("user.home"), ".aurora"),
                System.getProperty("aurora.server", "https://aurora-server.example") + "/files/", 900, 600);
        LauncherPane root = new LauncherPane(engine);
        new LauncherPanel(root, engine);

        // The panel draws its own close and minimise buttons.
        stage.initStyle(StageStyle.UNDECORATED);
        stage.setTitle("Aurora Launcher");
        stage.setScene(new Scene(root));
        stage.show();
    }
}
