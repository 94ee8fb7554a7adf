/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class LauncherLabel extends Label implements LauncherComponent {

    public LauncherLabel(Pane root) {
        root.getChildren().add(this);
    }
}
