/*
 * Routes the plugin's one command to subcommands. The first argument, lowercased and trimmed,
 * picks a registered PluginCommand by exact name, and the rest of the arguments go to it. For the
 * matched command the permission is checked first, then the command's own isValid, and
 * executeCommand runs only on NONE. The list stays sorted by name after every change, and names
 * are unique because registration refuses a name already present. With no arguments at all the
 * name is "", which reaches a command registered under the empty name.
 */
package com.prirero.rewardredemption;

import com.prirero.rewardredemption.commands.PluginCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

@AllArgsConstructor
public class CommandHandler implements CommandExecutor {
    @Getter
    private final PluginRewardRedemption plugin;
    @Getter
    private final List<PluginCommand> commands = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        // The subcommand word is dropped, so "givetoken Alex gold" passes ["Alex", "gold"] on, and
        // one argument or none passes an empty array.
        String[] subArgs;
        if (args.length > 1)
            subArgs = Arrays.copyOfRange(args, 1, args.length);
        else
            subArgs = new String[]{};

        String subName;
        if (args.length > 0)
            subName = args[0].toLowerCase().trim();
        else
            subName = "";

        for (PluginCommand c : commands) {
            if (c.getName().equals(subName)) {
                // Permission is checked before argument validity, so a sender without permission
                // gets the permission message even when the arguments are wrong.
                if (sender.hasPermission(c.getPermission())) {
                    PluginCommand.CommandError error = c.isValid(sender, subArgs);
                    if (error == PluginCommand.CommandError.NONE)
                        c.executeCommand(plugin, subArgs, sender);
                    else
                        sender.sendMessage(error.getErrorMessage());
                } else {
                    sender.sendMessage(c.getPermissionMessage(plugin, subArgs, sender));
                }
                // Returning true stops Bukkit from also printing the command's usage text from the
                // plugin description.
                return true;
            }
        }
        sender.sendMessage(ChatColor.RED + "That command doesn't exist!");
        sender.sendMessage(ChatColor.RED + "Use " + ChatColor.YELLOW + "/" + alias + " help");
        return true;
    }

    public boolean registerCommand(PluginCommand command) {
        // A second command with an existing name is rejected with false, and the first one stays
        // registered.
        if (getCommand(command.getName()) != null) {
            return false;
        }
        commands.add(command);
        sortCommands();
        return true;
    }

    public boolean unRegisterCommand(PluginCommand command) {
        boolean result = commands.remove(command);
        sortCommands();
        return result;
    }

    private void sortCommands() {
        // Keeping the list sorted gives the help listing a stable alphabetical order, with the
        // empty name first.
        Collections.sort(commands, new Comparator<PluginCommand>() {
            @Override
            public int compare(PluginCommand o1, PluginCommand o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    /**
     * The match is exact and case-sensitive, and null means no command has that name.
     */
    public PluginCommand getCommand(String name) {
        for (PluginCommand c : commands) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        return null;
    }
}
