/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui;

import fr.trxyy.alternative.alternative_api.GameEngine;

import javafx.scene.layout.Pane;

/** The launcher's root pane. The library's background art is missing: a plain dark fill stands in. */
public class LauncherPane extends Pane {

    public LauncherPane(GameEngine engine) {
        setPrefSize(engine.getWidth(), engine.getHeight());
        setStyle("-fx-background-color: #1b1d26;");
    }
}
