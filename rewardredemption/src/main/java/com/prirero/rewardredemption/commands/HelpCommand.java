/*
 * Prints a header and then one usage line for each registered command the sender has permission
 * for. The lines follow the handler's name-sorted order.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand extends PluginCommand {
    public HelpCommand() {
        super("help", "use", "", "Shows the command reference");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        return args.length == 0 ? CommandError.NONE : CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        // This is the handler's own list, read in place and not copied.
        List<PluginCommand> commands = plugin.getCommandHandler().getCommands();
        sender.sendMessage(ChatColor.YELLOW + "=========================");
        sender.sendMessage(ChatColor.GREEN + "Help for RewardRedemption");
        sender.sendMessage(ChatColor.YELLOW + "=========================");
        for (PluginCommand c : commands) {
            // Uses the same permission check as dispatch, so only commands the sender could run
            // are listed.
            if (sender.hasPermission(c.getPermission())) {
                sender.sendMessage(c.getUsageMessage());
            }
        }
    }
}
