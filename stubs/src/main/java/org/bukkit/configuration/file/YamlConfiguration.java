// Stand-in for the Bukkit API's YamlConfiguration (no registry serves the Bukkit API): a
// configuration read from and written to YAML with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return new Yaml(new SafeConstructor(new LoaderOptions()), new org.yaml.snakeyaml.representer.Representer(options), options);
    }

    public void loadFromString(String contents) {
        Object data = yaml().load(contents);
        map.clear();
        // A top level that is not a map leaves the configuration empty, whereas Bukkit throws
        // InvalidConfigurationException; syntax errors escape as snakeyaml's YAMLException.
        if (data instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet())
                set(String.valueOf(entry.getKey()), entry.getValue());
    }

    @Override
    public String saveToString() {
        Map<String, Object> values = toMap();
        return values.isEmpty() ? "" : yaml().dump(values);
    }

    /** The file's configuration; an empty one, after a message, when it cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (java.nio.file.NoSuchFileException e) {
            // a file not yet written reads as empty
        } catch (IOException | YAMLException e) {
            // Printed to standard output here, not to the server logger as in Bukkit.
            System.out.println("[Server] SEVERE: Cannot load " + file + ": " + e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = reader) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                text.append(buffer, 0, n);
            config.loadFromString(text.toString());
        } catch (IOException | YAMLException e) {
            System.out.println("[Server] SEVERE: Cannot load configuration from stream: " + e);
        }
        return config;
    }
}
