/*
 * Handles the bare plugin command with no subcommand word. It prints the plugin's name and version
 * and points to the help command.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class BlankCommand extends PluginCommand {

    public BlankCommand() {
        // The empty name is what CommandHandler looks up when no arguments are given.
        super("", "use", "", "Shows info about the plugin");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        // A sender can only reach this with an empty argument array, so the check mainly keeps the
        // same pattern as the other commands.
        return args.length == 0 ? CommandError.NONE : CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        String name = plugin.getName();
        String version = plugin.getDescription().getVersion();
        sender.sendMessage(ChatColor.GREEN + name + " version " + ChatColor.YELLOW + version);
        sender.sendMessage(ChatColor.GREEN + "Use " + ChatColor.YELLOW + "/rr help" + ChatColor.GREEN + " to see the list of commands");
    }
}
