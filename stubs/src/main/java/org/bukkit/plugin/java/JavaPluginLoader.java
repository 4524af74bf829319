// Stand-in for the Bukkit API's JavaPluginLoader (no registry serves the Bukkit API): loads the main
// class that a plugin jar's plugin.yml names, in a class loader of its own.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** jar may also be a folder of classes and resources. */
    public static JavaPlugin loadPlugin(Server server, File jar, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        PluginDescriptionFile description;
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null)
            throw new IllegalArgumentException(jar + " holds no plugin.yml");
        try (InputStream in = descriptionUrl.openStream()) {
            description = new PluginDescriptionFile(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        return plugin;
    }
}
