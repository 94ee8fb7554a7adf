/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api.utils;

/** Whether a drawn image drags the window: the project only draws fixed ones. */
public enum Mover {
    DONT_MOVE
}
