/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.layout.Region;

/** The placement that the launcher's controls share, in their pane's coordinates. */
public interface LauncherComponent {

    default void setPosition(int x, int y) {
        ((Region) this).setLayoutX(x);
        ((Region) this).setLayoutY(y);
    }

    default void setSize(int width, int height) {
        ((Region) this).setMinSize(width, height);
        ((Region) this).setPrefSize(width, height);
    }
}
