// Stand-in for the Bukkit API's Plugin (no registry serves the Bukkit API).
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    String getName();

    Logger getLogger();
}
