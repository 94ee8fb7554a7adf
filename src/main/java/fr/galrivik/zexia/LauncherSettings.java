/*
 * Builds the settings controls into the given pane when constructed. Each control starts from the
 * value held in the panel's LauncherConfig, and the save handler writes all four values back into
 * that same object. The handler then closes the window that holds the pane, so the pane must
 * already sit in a scene on a stage before Enregistrer is pressed.
 */
package fr.galrivik.zexia;

import fr.trxyy.alternative.alternative_api.GameEngine;
import fr.trxyy.alternative.alternative_api.GameSize;
import fr.trxyy.alternative.alternative_api.utils.FontLoader;
import fr.trxyy.alternative.alternative_api.utils.config.LauncherConfig;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherButton;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherLabel;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherRectangle;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherTextField;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Slider;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

/**
 * The settings window's controls, built into its pane. They start from the panel's config and
 * the save button stores them there, in the types that LauncherPanel.update() reads, then closes
 * the window: the transparent window has no title bar.
 */
public class LauncherSettings {

    public LauncherSettings(Pane root, GameEngine engine, LauncherPanel panel) {
        // The panel's own config object, not a copy: updates made here are the ones the panel
        // sees.
        final LauncherConfig config = panel.config;

        LauncherRectangle background = new LauncherRectangle(root, 0, 0, 500, 300);
        background.setFill(Color.rgb(20, 20, 30, 0.95));

        LauncherLabel titleLabel = label(root, "Paramètres", 20, 10);
        titleLabel.setFont(FontLoader.loadFont("Berry Rotunda.ttf", "Berry Rotunda", 22));
        label(root, "Mémoire allouée (Go)", 30, 60);
        label(root, "Taille de la fenêtre", 30, 110);

        // allocatedram is kept as a String, such as the default "1" or a saved "3.5", so it is
        // cast and parsed here.
        final Slider memorySlider = new Slider(1, 10, Double.parseDouble((String) config.getValue("allocatedram")));
        memorySlider.setShowTickLabels(true);
        memorySlider.setMajorTickUnit(1);
        memorySlider.setMinorTickCount(1);
        // The major unit of 1, split by one minor tick, puts ticks every 0.5, so dragging stops on
        // values such as 1.5 or 3.5.
        memorySlider.setSnapToTicks(true);
        memorySlider.relocate(220, 65);
        memorySlider.setPrefWidth(250);

        final ComboBox<GameSize> sizeBox = new ComboBox<>();
        sizeBox.getItems().setAll(GameSize.values());
        // gamesize is the index of the size as a String. For example, "0" selects the first entry
        // of GameSize.values(), so the enum's order decides what each saved index means.
        sizeBox.getSelectionModel().select(Integer.parseInt((String) config.getValue("gamesize")));
        sizeBox.relocate(220, 110);
        sizeBox.setPrefWidth(250);

        final CheckBox vmArgsBox = new CheckBox("Utiliser les arguments JVM");
        // usevmarguments is stored as a Boolean rather than a String, so it is unboxed straight to
        // boolean.
        vmArgsBox.setSelected((boolean) config.getValue("usevmarguments"));
        vmArgsBox.setStyle("-fx-text-fill: white");
        vmArgsBox.relocate(30, 160);
        // These three are plain JavaFX controls and have to be added to the pane here; the
        // Launcher* controls receive root in their constructors instead.
        root.getChildren().addAll(memorySlider, sizeBox, vmArgsBox);

        final LauncherTextField vmArgsField = new LauncherTextField(root);
        vmArgsField.setText((String) config.getValue("vmarguments"));
        vmArgsField.setVoidText("Arguments JVM");
        vmArgsField.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4); -fx-text-fill: white");
        vmArgsField.setPosition(30, 195);
        vmArgsField.setSize(440, 35);

        final LauncherButton saveButton = new LauncherButton(root);
        saveButton.setText("Enregistrer");
        saveButton.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4); -fx-text-fill: white");
        saveButton.setPosition(175, 245);
        saveButton.setSize(150, 40);
        saveButton.setOnAction(event -> {
            // Each value goes back in the type it was read in. The slider's double becomes a
            // String ("3.5"), the selected index becomes a String ("2"), and the check box state
            // stays a Boolean. All four are stored before the window closes.
            config.updateValue("allocatedram", String.valueOf(memorySlider.getValue()));
            config.updateValue("gamesize", String.valueOf(sizeBox.getSelectionModel().getSelectedIndex()));
            config.updateValue("usevmarguments", vmArgsBox.isSelected());
            config.updateValue("vmarguments", vmArgsField.getText());
            ((Stage) root.getScene().getWindow()).close();
        });
    }

    /**
     * Builds one transparent, white-text label 190 by 30 at (x, y) in root. It returns the label
     * so the caller can restyle it, as the title does with its font.
     */
    private LauncherLabel label(Pane root, String text, int x, int y) {
        LauncherLabel label = new LauncherLabel(root);
        label.setText(text);
        label.setStyle("-fx-background-color: transparent; -fx-text-fill: white");
        label.setPosition(x, y);
        label.setSize(190, 30);
        return label;
    }
}
