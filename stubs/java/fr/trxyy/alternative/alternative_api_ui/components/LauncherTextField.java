/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

public class LauncherTextField extends TextField implements LauncherComponent {

    public LauncherTextField(Pane root) {
        root.getChildren().add(this);
    }

    public void setVoidText(String text) {
        setPromptText(text);
    }
}
