// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
