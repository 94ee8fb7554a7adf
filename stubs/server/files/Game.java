/*
 * Stand-in for the game, served as one of its files: not the real game. It prints the arguments
 * and the memory it was started with, and ends.
 */
import java.lang.management.ManagementFactory;

public class Game {

    public static void main(String[] args) {
        System.out.println("Options JVM : " + ManagementFactory.getRuntimeMXBean().getInputArguments());
        System.out.println("Mémoire max : " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " Mo");
        System.out.println("Arguments : " + String.join(" ", args));
    }
}
