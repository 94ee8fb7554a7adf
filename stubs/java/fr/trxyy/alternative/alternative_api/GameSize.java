/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api;

/** The game's window sizes, in the order that the settings offer them. */
public enum GameSize {
    SIZE_854X480(854, 480), SIZE_1280X720(1280, 720), SIZE_1920X1080(1920, 1080);

    private final int width, height;

    GameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static GameSize getWindowSize(int index) {
        return values()[index];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
