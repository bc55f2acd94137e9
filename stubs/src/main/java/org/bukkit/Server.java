// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
    /**
     * An online player, matched ignoring case, or null.
     */
    Player getPlayer(String name);

    OfflinePlayer getOfflinePlayer(String name);
}
