/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui;

import javafx.scene.control.Alert;

/** An error alert, shown without blocking. */
public class LauncherAlert extends Alert {

    public LauncherAlert(String title, String message) {
        super(AlertType.ERROR);
        setTitle(title);
        setHeaderText(title);
        setContentText(message);
        show();
    }
}
