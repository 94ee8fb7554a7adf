/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.control.ProgressBar;
import javafx.scene.layout.Pane;

public class LauncherProgressBar extends ProgressBar implements LauncherComponent {

    public LauncherProgressBar(Pane root) {
        root.getChildren().add(this);
    }
}
