// Stand-in for the Bukkit API's Permissible (no registry serves the Bukkit API).
package org.bukkit.permissions;

import java.util.Set;

public interface Permissible {
    boolean hasPermission(String name);

    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
