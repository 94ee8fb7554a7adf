/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api.utils;

import java.io.InputStream;

import javafx.scene.text.Font;

public class FontLoader {

    /** The font file from the resources when it is there, else the family by name. */
    public static Font loadFont(String file, String family, double size) {
        InputStream in = FontLoader.class.getResourceAsStream("/" + file);
        return in == null ? Font.font(family, size) : Font.loadFont(in, size);
    }
}
