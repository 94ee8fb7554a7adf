/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.control.PasswordField;
import javafx.scene.layout.Pane;

public class LauncherPasswordField extends PasswordField implements LauncherComponent {

    public LauncherPasswordField(Pane root) {
        root.getChildren().add(this);
    }

    public void setVoidText(String text) {
        setPromptText(text);
    }
}
