/* Stand-in for the launcher library (fr.trxyy.alternative), written from this project's calls. */
package fr.trxyy.alternative.alternative_api.utils.config;

import com.google.gson.Gson;
import fr.trxyy.alternative.alternative_api.GameEngine;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The launcher's settings, a JSON file in the game folder. Values keep their JSON types. */
public class LauncherConfig {
    private final File file;
    private Map<String, Object> values;

    public LauncherConfig(GameEngine engine) {
        file = new File(engine.getGameDir(), "launcher_config.json");
    }

    /** Reads the file, or writes it with the defaults when it is absent. */
    @SuppressWarnings("unchecked")
    public void loadConfiguration() {
        if (!file.exists()) {
            values = new HashMap<>(Map.of("username", "", "allocatedram", "1", "gamesize", "0",
                    "usevmarguments", false, "vmarguments", ""));
            save();
            return;
        }
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            values = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /** Stores the value and writes the file at once. */
    public void updateValue(String key, Object value) {
        values.put(key, value);
        save();
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Gson().toJson(values, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
