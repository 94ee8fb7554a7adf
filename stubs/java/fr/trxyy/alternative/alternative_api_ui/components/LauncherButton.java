/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

public class LauncherButton extends Button implements LauncherComponent {

    public LauncherButton(Pane root) {
        root.getChildren().add(this);
    }

    /** Makes the background transparent: the button stays visible and clickable through its graphic. */
    public void setInvisible() {
        setStyle("-fx-background-color: transparent;");
    }
}
