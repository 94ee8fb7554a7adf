/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api.updater;

import fr.trxyy.alternative.alternative_api.GameEngine;
import fr.trxyy.alternative.alternative_api.Session;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Downloads the game's files listed at the engine's files link into the game folder, then starts
 * the game. The counters and texts are read from the JavaFX thread while run() works.
 */
public class GameUpdater {
    /** The game's main file among the downloaded ones, started as a Java source file. */
    private static final String GAME = "Game.java";
    public volatile int downloadedFiles, filesToDownload;
    private volatile String currentFile = "", currentInfo = "";
    private GameEngine engine;
    private Session session;

    public void reg(GameEngine engine) {
        this.engine = engine;
    }

    public void reg(Session session) {
        this.session = session;
    }

    public String getCurrentFile() {
        return currentFile;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public void run() {
        try {
            currentInfo = "Récupération de la liste des fichiers.";
            List<String> files;
            try (InputStream in = new URL(engine.getFilesUrl()).openStream()) {
                files = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                        .filter(line -> !line.isBlank()).collect(Collectors.toList());
            }
            filesToDownload = files.size();
            currentInfo = "Téléchargement des fichiers.";
            engine.getGameDir().mkdirs();
            for (String file : files) {
                currentFile = file;
                try (InputStream in = new URL(engine.getFilesUrl() + file).openStream()) {
                    Files.copy(in, new File(engine.getGameDir(), file).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                downloadedFiles++;
            }

            currentInfo = "Lancement du jeu.";
            List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                    engine.getMemory().getArgument()));
            if (engine.getArguments() != null) {
                command.addAll(engine.getArguments().getArguments());
            }
            command.addAll(List.of(GAME, "--username", session.getUsername(), "--uuid", session.getUuid(),
                    "--accessToken", session.getToken(), "--width", "" + engine.getSize().getWidth(),
                    "--height", "" + engine.getSize().getHeight()));
            new ProcessBuilder(command).directory(engine.getGameDir()).redirectErrorStream(true)
                    .redirectOutput(new File(engine.getGameDir(), "game.log")).start();
            currentInfo = "Jeu lancé.";
        } catch (IOException e) {
            e.printStackTrace();
            currentInfo = "Erreur : " + e.getMessage();
        }
    }
}
