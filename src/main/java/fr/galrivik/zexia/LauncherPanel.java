/*
 * Builds the launcher's login screen on a JavaFX pane, then replaces it with a progress view while
 * the game files update. The constructor loads the saved configuration, lays out every control
 * relative to the engine's width and height, and wires the button handlers; the progress widgets
 * start out hidden. A successful login calls update, which hides the login controls, registers
 * memory, window size, optional JVM arguments and the updater with the engine, then runs the
 * updater on its own thread. A Timeline polls the updater's counters on the JavaFX thread through
 * timelineUpdate to refresh the labels and the bar.
 */
package fr.galrivik.zexia;

import fr.velnoro.auth.exception.AccountSuspendException;
import fr.velnoro.auth.exception.DataEmptyException;
import fr.velnoro.auth.exception.DataWrongException;
import fr.velnoro.auth.exception.RequireGAuthException;
import fr.velnoro.auth.exception.ServerNotFoundException;
import fr.trxyy.alternative.alternative_api.GameEngine;
import fr.trxyy.alternative.alternative_api.GameMemory;
import fr.trxyy.alternative.alternative_api.GameSize;
import fr.trxyy.alternative.alternative_api.JVMArguments;
import fr.trxyy.alternative.alternative_api.updater.GameUpdater;
import fr.trxyy.alternative.alternative_api.utils.FontLoader;
import fr.trxyy.alternative.alternative_api.utils.Mover;
import fr.trxyy.alternative.alternative_api.utils.config.LauncherConfig;
import fr.trxyy.alternative.alternative_api_ui.LauncherAlert;
import fr.trxyy.alternative.alternative_api_ui.LauncherPane;
import fr.trxyy.alternative.alternative_api_ui.base.IScreen;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherButton;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherImage;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherLabel;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherPasswordField;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherProgressBar;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherRectangle;
import fr.trxyy.alternative.alternative_api_ui.components.LauncherTextField;

import java.io.IOException;
import java.text.DecimalFormat;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

/**
 * Screen whose controls are all created in the constructor and attached to the root pane passed
 * in; later methods only toggle their visibility and text.
 */
public class LauncherPanel extends IScreen {

    private LauncherRectangle topRectangle, backgroundWhiteRectangle;
    private LauncherLabel titleLabel;
    private LauncherButton closeButton, reduceButton, twitterButton, youtubeButton, loginButton, settingsButton, signupButton;
    private LauncherTextField usernameField;
    private LauncherPasswordField passwordField;
    /**
     * Created only once update runs, so it stays null while the login form is showing.
     */
    public Timeline timeline;
    /**
     * Pattern ".#" keeps at most one fraction digit and requires no integer digit, so 42.857
     * formats as "42.9" and 0.5 as ".5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".#");
    /**
     * Runs the blocking updater off the JavaFX thread so the window can keep redrawing progress.
     */
    private Thread updateThread;
    /**
     * Receives the engine and the login session in update before it is registered with the engine
     * itself.
     */
    private GameUpdater updater = new GameUpdater();
    private LauncherRectangle updateRectangle;
    private LauncherLabel updateLabel, currentFileLabel, percentageLabel, currentStep;
    public LauncherProgressBar bar;

    /**
     * Opened by the two social buttons below; the signup link is a separate literal in the
     * constructor.
     */
    private String TWITTER_URL = "https://twitter.com/AuroraServer", YOUTUBE_URL = "https://www.youtube.com/channel/UC0000000000000000000000";
    private GameEngine theGameEngine;
    /**
     * Public and shared with the settings panel through this screen; the login handler writes the
     * username into it.
     */
    public LauncherConfig config;

    public LauncherPanel(Pane root, GameEngine engine) {
        this.theGameEngine = engine;

        config = new LauncherConfig(engine);
        // Must load before the username field reads the saved "username" value below.
        config.loadConfiguration();

        backgroundWhiteRectangle = new LauncherRectangle(root, 0, 0, theGameEngine.getWidth(), theGameEngine.getHeight());
        // Alpha 0.0 makes this full-size rectangle invisible; it only covers the whole root pane.
        backgroundWhiteRectangle.setFill(Color.rgb(255, 255, 255, 0.0));

        topRectangle = new LauncherRectangle(root, 0, 0, engine.getWidth(), 20);
        // A 20-pixel strip at 40% black across the top, behind the title and the window buttons.
        topRectangle.setFill(Color.rgb(0, 0, 0, 0.4));

        // Offset 85 is half the 170-pixel logo width, so the logo is centred horizontally.
        drawLogo(engine, getResourceLocation().loadImage(engine, "zexia.png"), (engine.getWidth() / 2) - 85, 50, 170, 170, root, Mover.DONT_MOVE);

        titleLabel = new LauncherLabel(root);
        titleLabel.setText("Aurora Launcher");
        titleLabel.setFont(FontLoader.loadFont("Comfortaa-Regular.ttf", "Comfortaa", 15));
        titleLabel.setStyle("-fx-background-color: transparent; -fx-text-fill: white");
        titleLabel.setPosition(engine.getWidth() / 2 - 50, -10);
        titleLabel.setOpacity(0.9);
        titleLabel.setSize(500, 40);

        usernameField = new LauncherTextField(root);
        usernameField.setText((String) config.getValue("username"));
        // The 280-pixel field starts 140 left of centre, so it is centred; it sits 57 pixels above
        // the password field at mid-height.
        usernameField.setPosition(engine.getWidth() / 2 - 140, engine.getHeight() / 2 - 57);
        usernameField.setSize(280, 50);
        usernameField.setFont(FontLoader.loadFont("Berry Rotunda.ttf", "Berry Rotunda", 16));
        usernameField.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4); -fx-text-fill: white");
        usernameField.setVoidText("Nom de Compte");

        passwordField = new LauncherPasswordField(root);
        passwordField.setPosition(engine.getWidth() / 2 - 140, engine.getHeight() / 2);
        passwordField.setSize(280, 50);
        passwordField.setFont(FontLoader.loadFont("Berry Rotunda.ttf", "Berry Rotunda", 16));
        passwordField.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4); -fx-text-fill: white");
        passwordField.setVoidText("Mot de passe");

        signupButton = new LauncherButton(root);
        signupButton.setStyle("-fx-background-color: rgba(0, 0, 0, 0); -fx-text-fill: white");
        final LauncherImage signupImg = new LauncherImage(root, getResourceLocation().loadImage(engine, "signup.png"));
        signupImg.setSize(30, 30);
        signupButton.setGraphic(signupImg);
        // Placed at centre + 140, which is the password field's right edge, so this button sits
        // directly to its right.
        signupButton.setPosition(engine.getWidth() / 2 + 140, engine.getHeight() / 2);
        signupButton.setSize(48, 48);
        signupButton.setOnAction(event -> openLink("https://aurora-server.example/"));

        loginButton = new LauncherButton(root);
        loginButton.setText("Connexion");
        loginButton.setFont(FontLoader.loadFont("Berry Rotunda.ttf", "Berry Rotunda", 22));
        // Starting at centre - 67 with width 207, the button ends at centre + 140 and lines up
        // with the fields' right edge.
        loginButton.setPosition(engine.getWidth() / 2 - 67, engine.getHeight() / 2 + 57);
        loginButton.setSize(207, 45);
        loginButton.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4); -fx-text-fill: white");
        loginButton.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // The typed name is saved before any validation, so even a rejected name replaces
                // the stored one.
                config.updateValue("username", usernameField.getText());

                // Checks run in order: a name shorter than 3 characters is rejected first, then an
                // empty password, and only then does authentication start.
                if (usernameField.getText().length() < 3) {
                    new LauncherAlert("Authentification échouée", "Il y a un probleme lors de la tentative de connexion: Le pseudonyme doit comprendre au moins 3 caractères.");
                } else if (usernameField.getText().length() >= 3 && passwordField.getText().isEmpty()) {
                    new LauncherAlert("Authentification échouée", "Il y a un probleme lors de la tentative de connexion: Veuillez spécifier un mot de passe");
                } else if (usernameField.getText().length() >= 3 && !passwordField.getText().isEmpty()) {
                    // Stays null when the constructor throws, and the check below then skips the
                    // update.
                    MinewebAuth auth = null;
                    try {
                        // Each failure type the constructor throws maps to its own alert; only the
                        // IO, server-not-found and two-factor cases also print a stack trace.
                        auth = new MinewebAuth(usernameField.getText(), passwordField.getText(), "https://aurora-server.example");
                    } catch (AccountSuspendException e) {
                        new LauncherAlert("Erreur lors de l'authentification", "Votre compte est suspendu");
                    } catch (DataWrongException e) {
                        new LauncherAlert("Erreur lors de l'authentification", "Mauvais pseudo ou mot de passe");
                    } catch (DataEmptyException e) {
                        new LauncherAlert("Erreur lors de l'authentification", "Veuillez spécifier un pseudo et un mot de passe");
                    } catch (IOException e) {
                        e.printStackTrace();
                        new LauncherAlert("Erreur lors de l'authentification", "Problème lors de la connexion au serveur " + e.getMessage());
                    } catch (ServerNotFoundException e) {
                        e.printStackTrace();
                        new LauncherAlert("Erreur lors de l'authentification", "Impossible de se connecter au serveur " + e.getMessage());
                    } catch (RequireGAuthException e) {
                        new LauncherAlert("Erreur lors de l'authentification", e.getLocalizedMessage());
                        e.printStackTrace();
                    }

                    // The update starts only when construction succeeded and the session reports
                    // it is logged in.
                    if (auth != null && auth.isLogged()) {
                        update(engine, auth);
                    }
                }
            }
        });

        settingsButton = new LauncherButton(root);
        settingsButton.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4); -fx-text-fill: white");
        final LauncherImage settingsImg = new LauncherImage(root, getResourceLocation().loadImage(engine, "option.png"));
        settingsImg.setSize(40, 40);
        settingsButton.setGraphic(settingsImg);
        // Placed at centre - 140 with width 60, it ends 13 pixels before the login button and
        // shares its row.
        settingsButton.setPosition(engine.getWidth() / 2 - 140, engine.getHeight() / 2 + 57);
        settingsButton.setSize(60, 48);
        settingsButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Each click builds a new settings pane and stage, so nothing is kept between
                // openings.
                final Scene scene = new Scene(createSettingsPanel());
                final Stage stage = new Stage();
                scene.setFill(Color.TRANSPARENT);
                stage.setResizable(false);
                // Together with the transparent scene fill, this lets the rounded clip from
                // createSettingsPanel show as the window shape.
                stage.initStyle(StageStyle.TRANSPARENT);
                stage.setTitle("Paramètres Launcher");
                stage.setWidth(500);
                stage.setHeight(300);
                stage.setScene(scene);
                stage.initModality(Modality.APPLICATION_MODAL);
                // Application-modal and blocking, so the launcher window takes no input until the
                // settings window closes.
                stage.showAndWait();
            }
        });

        closeButton = new LauncherButton(root);
        closeButton.setInvisible();
        // 45 pixels from the right edge, next to the reduce button placed 37 pixels further left.
        closeButton.setPosition(theGameEngine.getWidth() - 45, -5);
        closeButton.setSize(37, 20);
        closeButton.setBackground(null);
        final LauncherImage closeImage = new LauncherImage(root, getResourceLocation().loadImage(theGameEngine, "close.png"));
        closeImage.setSize(37, 20);
        closeButton.setGraphic(closeImage);
        closeButton.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // Ends the whole JVM, which also stops the update thread if one is running.
                System.exit(0);
            }
        });

        reduceButton = new LauncherButton(root);
        reduceButton.setInvisible();
        reduceButton.setPosition(theGameEngine.getWidth() - 82, -5);
        reduceButton.setSize(37, 20);
        reduceButton.setBackground(null);
        final LauncherImage reduceImage = new LauncherImage(root, getResourceLocation().loadImage(theGameEngine, "minimize.png"));
        reduceImage.setSize(37, 20);
        reduceButton.setGraphic(reduceImage);
        reduceButton.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // The stage is found through the clicked button's scene rather than a stored
                // reference.
                final Stage stage = (Stage) ((LauncherButton) event.getSource()).getScene().getWindow();
                stage.setIconified(true);
            }
        });

        twitterButton = new LauncherButton(root);
        twitterButton.setInvisible();
        twitterButton.setPosition(engine.getWidth() / 2 - 125, engine.getHeight() - 130);
        final LauncherImage twitterImg = new LauncherImage(root, getResourceLocation().loadImage(engine, "twitter.png"));
        twitterImg.setSize(80, 80);
        twitterButton.setGraphic(twitterImg);
        // The button takes its size from the image's fit dimensions, so the clickable area follows
        // the icon size set just above.
        twitterButton.setSize((int) twitterImg.getFitWidth(), (int) twitterImg.getFitHeight());
        twitterButton.setBackground(null);
        twitterButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                openLink(TWITTER_URL);
            }
        });

        youtubeButton = new LauncherButton(root);
        youtubeButton.setInvisible();
        youtubeButton.setPosition(engine.getWidth() / 2 + 25, engine.getHeight() - 130);
        final LauncherImage youtubeImg = new LauncherImage(root, getResourceLocation().loadImage(engine, "youtube.png"));
        youtubeImg.setSize(80, 80);
        youtubeButton.setGraphic(youtubeImg);
        youtubeButton.setSize((int) youtubeImg.getFitWidth(), (int) youtubeImg.getFitHeight());
        youtubeButton.setBackground(null);
        youtubeButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                openLink(YOUTUBE_URL);
            }
        });

        // A 350 by 180 panel with its left edge 175 left of centre, so it is centred; it holds all
        // of the progress widgets below.
        updateRectangle = new LauncherRectangle(root, engine.getWidth() / 2 - 175, engine.getHeight() / 2 - 60, 350, 180);
        updateRectangle.setArcWidth(10);
        updateRectangle.setArcHeight(10);
        updateRectangle.setFill(Color.rgb(0, 0, 0, 0.6));
        updateRectangle.setVisible(false);

        updateLabel = new LauncherLabel(root);
        updateLabel.setText("Mise à jour...");
        updateLabel.setAlignment(Pos.CENTER);
        updateLabel.setFont(FontLoader.loadFont("Berry Rotunda.ttf", "Berry Rotunda", 22));
        updateLabel.setStyle("-fx-background-color: transparent; -fx-text-fill: white;");
        updateLabel.setPosition(engine.getWidth() / 2 - 95, engine.getHeight() / 2 - 55);
        updateLabel.setSize(190, 40);
        updateLabel.setVisible(false);

        currentStep = new LauncherLabel(root);
        currentStep.setText("Préparation de la mise à jour.");
        currentStep.setFont(FontLoader.loadFont("Comfortaa-Regular.ttf", "Comfortaa", 18));
        currentStep.setStyle("-fx-background-color: transparent; -fx-text-fill: white;");
        currentStep.setAlignment(Pos.CENTER);
        currentStep.setPosition(engine.getWidth() / 2 - 160, engine.getHeight() / 2 + 83);
        currentStep.setOpacity(0.4);
        currentStep.setSize(320, 40);
        currentStep.setVisible(false);

        currentFileLabel = new LauncherLabel(root);
        // Placeholder text only; the first timeline tick replaces it with the updater's current
        // file.
        currentFileLabel.setText("launchwrapper-12.0.jar");
        currentFileLabel.setFont(FontLoader.loadFont("Comfortaa-Regular.ttf", "Comfortaa", 18));
        currentFileLabel.setStyle("-fx-background-color: transparent; -fx-text-fill: white;");
        currentFileLabel.setAlignment(Pos.CENTER);
        currentFileLabel.setPosition(theGameEngine.getWidth() / 2 - 160, theGameEngine.getHeight() / 2 + 25);
        currentFileLabel.setOpacity(0.8);
        currentFileLabel.setSize(320, 40);
        currentFileLabel.setVisible(false);

        percentageLabel = new LauncherLabel(root);
        // Stays "0%" until at least one file is downloaded, because timelineUpdate only rewrites
        // it after that.
        percentageLabel.setText("0%");
        percentageLabel.setAlignment(Pos.CENTER);
        percentageLabel.setFont(FontLoader.loadFont("Berry Rotunda.ttf", "Berry Rotunda", 24));
        percentageLabel.setStyle("-fx-background-color: transparent; -fx-text-fill: white;");
        percentageLabel.setPosition(engine.getWidth() / 2 - 50, engine.getHeight() / 2 - 5);
        percentageLabel.setOpacity(0.8);
        percentageLabel.setSize(100, 40);
        percentageLabel.setVisible(false);

        bar = new LauncherProgressBar(root);
        bar.setPosition(theGameEngine.getWidth() / 2 - 125, theGameEngine.getHeight() / 2 + 60);
        bar.setSize(250, 20);
        bar.setVisible(false);
    }

    /**
     * Called from the login handler once a session exists; it never restores the login form, so
     * the screen stays in progress mode afterwards.
     */
    private void update(GameEngine engine, MinewebAuth auth) {
        // Controls are disabled as well as hidden. The signup button is only hidden.
        usernameField.setDisable(true);
        passwordField.setDisable(true);
        loginButton.setDisable(true);
        settingsButton.setDisable(true);

        usernameField.setVisible(false);
        passwordField.setVisible(false);
        loginButton.setVisible(false);
        settingsButton.setVisible(false);
        signupButton.setVisible(false);

        updateRectangle.setVisible(true);
        updateLabel.setVisible(true);
        currentStep.setVisible(true);
        currentFileLabel.setVisible(true);
        percentageLabel.setVisible(true);
        bar.setVisible(true);

        updater.reg(theGameEngine);
        // Gives the updater the logged-in session obtained from the authentication step.
        updater.reg(auth.getSession());
        // The config values are cast to String and parsed, so a stored value that is not a number
        // throws NumberFormatException here.
        theGameEngine.reg(GameMemory.getMemory(Double.parseDouble((String) config.getValue("allocatedram"))));
        theGameEngine.reg(GameSize.getWindowSize(Integer.parseInt((String) config.getValue("gamesize"))));

        // Unboxes the stored value as a boolean, so the setting must hold a Boolean object.
        boolean useVmArgs = (boolean) config.getValue("usevmarguments");
        String vmArgs = (String) config.getValue("vmarguments");
        String[] splitVmArgs = null;

        if (useVmArgs) {
            // Arguments of three characters or fewer leave splitVmArgs as null, and null is what
            // JVMArguments receives. Splitting on a single space turns consecutive spaces into
            // empty entries.
            if (vmArgs.length() > 3) {
                splitVmArgs = vmArgs.split(" ");
            }

            JVMArguments arguments = new JVMArguments(splitVmArgs);
            theGameEngine.reg(arguments);
        }

        // Registered after memory, size and JVM arguments, and all of these registrations finish
        // before the thread starts.
        theGameEngine.reg(updater);

        updateThread = new Thread() {
            @Override
            public void run() {
                // Runs the updater that the engine returns, on this thread, so the blocking
                // download work never holds the JavaFX thread.
                theGameEngine.getGameUpdater().run();
            }
        };
        // From here the update thread and the timeline run side by side; the timeline reads the
        // updater's counters while this thread advances them.
        updateThread.start();

        // Refreshes the progress display every 0.1 s, indefinitely
        timeline = new Timeline(
                new KeyFrame(Duration.seconds(0), new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        timelineUpdate(theGameEngine);
                    }
                }),
                new KeyFrame(Duration.seconds(0.1)));

        // The frame at 0 s runs the refresh, and the empty frame at 0.1 s sets the cycle length.
        timeline.setCycleCount(Timeline.INDEFINITE);
        timeline.play();
    }

    private Parent createSettingsPanel() {
        // The pane comes from the same engine, and the settings built on it receive this screen.
        final LauncherPane contentPane = new LauncherPane(theGameEngine);
        // 500 by 300 matches the stage size set by the settings button, so the 15-pixel rounded
        // corners fall on the window edge.
        final Rectangle rect = new Rectangle(500, 300);
        rect.setArcHeight(15);
        rect.setArcWidth(15);

        // The clip cuts the pane to the rounded rectangle, which gives the transparent stage its
        // shape.
        contentPane.setClip(rect);
        contentPane.setStyle("-fx-background-color: transparent;");

        new LauncherSettings(contentPane, theGameEngine, this);

        return contentPane;
    }

    /**
     * Runs on the JavaFX thread at every timeline cycle and reads the updater's public counters as
     * they stand at that moment.
     */
    public void timelineUpdate(GameEngine engine) {
        // Skipping the label while nothing is downloaded keeps it at its initial "0%" text.
        if (engine.getGameUpdater().downloadedFiles > 0) {
            // The cast applies to downloadedFiles before the multiply, so the division is done in
            // floating point; 3 of 7 files gives 300 / 7 = 42.857, shown as "42.9%".
            percentageLabel.setText(decimalFormat
                    .format((double) engine.getGameUpdater().downloadedFiles * 100
                            / engine.getGameUpdater().filesToDownload) + "%");
        }

        // File and step labels refresh on every tick whether or not the count has changed.
        currentFileLabel.setText(engine.getGameUpdater().getCurrentFile());
        currentStep.setText(engine.getGameUpdater().getCurrentInfo());

        // The same percentage divided by 100 gives the 0-to-1 fraction the bar expects: 3 of 7
        // gives 42.857 / 100 = 0.4286.
        double progress = (double) engine.getGameUpdater().downloadedFiles * 100
                / engine.getGameUpdater().filesToDownload / 100;

        bar.setProgress(progress);
    }
}
