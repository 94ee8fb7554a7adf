/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;

public class LauncherRectangle extends Rectangle {

    public LauncherRectangle(Pane root, int x, int y, int width, int height) {
        super(x, y, width, height);
        root.getChildren().add(this);
    }
}
