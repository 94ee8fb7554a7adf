/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api;

/** The game's maximum memory. */
public class GameMemory {
    private final int megabytes;

    private GameMemory(int megabytes) {
        this.megabytes = megabytes;
    }

    public static GameMemory getMemory(double gigabytes) {
        return new GameMemory((int) (gigabytes * 1024));
    }

    /** The JVM option that sets this memory, for example -Xmx1536M for 1.5 GB. */
    public String getArgument() {
        return "-Xmx" + megabytes + "M";
    }
}
