// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
