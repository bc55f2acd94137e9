/*
 * Deletes a reward by exact name and saves. An unknown name sends an error and changes nothing.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Reward;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class DeleteRewardCommand extends PluginCommand {
    public DeleteRewardCommand() {
        super("deletereward", "reward.delete", "<name>", "Deletes a reward from the list of available rewards");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        return args.length == 1 ? CommandError.NONE : CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        String name = args[0];
        Reward r = plugin.getRewardFromName(name);
        if (r != null) {
            // Only the rewards list changes, and tokens and history entries that hold this reward
            // stay as they are.
            plugin.getRewards().remove(r);
            plugin.save();
            sender.sendMessage(ChatColor.GREEN + name + " deleted");
        } else {
            sender.sendMessage(ChatColor.RED + "Couldn't find anything with that name");
        }
    }
}
