/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api;

import java.util.Arrays;
import java.util.List;

/** The extra JVM arguments of the game. */
public class JVMArguments {
    private final List<String> arguments;

    /** A null array stands for no arguments. */
    public JVMArguments(String[] arguments) {
        this.arguments = arguments == null ? List.of() : Arrays.asList(arguments);
    }

    public List<String> getArguments() {
        return arguments;
    }
}
