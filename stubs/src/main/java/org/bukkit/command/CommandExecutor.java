// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
