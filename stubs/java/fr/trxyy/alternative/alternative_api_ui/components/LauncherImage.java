/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.components;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;

/** An image, used as a button's graphic: it is not put in the root pane. */
public class LauncherImage extends ImageView {

    public LauncherImage(Pane root, Image image) {
        super(image);
    }

    public void setSize(int width, int height) {
        setFitWidth(width);
        setFitHeight(height);
    }
}
