/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api;

import fr.trxyy.alternative.alternative_api.updater.GameUpdater;

import java.io.File;

/**
 * The launcher's window size, the game folder, the link of the game's files, and what the
 * launcher registers for the game's start.
 */
public class GameEngine {
    private final File gameDir;
    private final String filesUrl;
    private final int width, height;
    private GameMemory memory;
    private GameSize size;
    private JVMArguments arguments;
    private GameUpdater updater;

    public GameEngine(File gameDir, String filesUrl, int width, int height) {
        this.gameDir = gameDir;
        this.filesUrl = filesUrl;
        this.width = width;
        this.height = height;
    }

    public void reg(GameMemory memory) {
        this.memory = memory;
    }

    public void reg(GameSize size) {
        this.size = size;
    }

    public void reg(JVMArguments arguments) {
        this.arguments = arguments;
    }

    public void reg(GameUpdater updater) {
        this.updater = updater;
    }

    public File getGameDir() {
        return gameDir;
    }

    public String getFilesUrl() {
        return filesUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public GameMemory getMemory() {
        return memory;
    }

    public GameSize getSize() {
        return size;
    }

    /** Null when no JVM arguments were registered. */
    public JVMArguments getArguments() {
        return arguments;
    }

    public GameUpdater getGameUpdater() {
        return updater;
    }
}
