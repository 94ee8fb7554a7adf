/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api_ui.base;

import fr.trxyy.alternative.alternative_api.GameEngine;
import fr.trxyy.alternative.alternative_api.utils.Mover;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherImage;

import java.awt.Desktop;
import java.net.URI;

import javafx.scene.image.Image;
import javafx.scene.layout.Pane;

/** The base of a launcher screen. */
public abstract class IScreen {
    private final ResourceLocation resourceLocation = new ResourceLocation();

    public ResourceLocation getResourceLocation() {
        return resourceLocation;
    }

    public void drawLogo(GameEngine engine, Image image, int x, int y, int width, int height, Pane root, Mover mover) {
        LauncherImage logo = new LauncherImage(root, image);
        logo.setSize(width, height);
        logo.setLayoutX(x);
        logo.setLayoutY(y);
        root.getChildren().add(logo);
    }

    /** Opens the address in the user's browser, off the JavaFX thread. */
    public void openLink(String url) {
        new Thread(() -> {
            try {
                Desktop.getDesktop().browse(URI.create(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Loads images from the project's resources. */
    public static class ResourceLocation {

        public Image loadImage(GameEngine engine, String name) {
            return new Image(IScreen.class.getResourceAsStream("/" + name));
        }
    }
}
