/*
 * Lists every reward, showing its name and Reward's own string form, in the order they are stored.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Reward;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ListRewardsCommand extends PluginCommand {
    public ListRewardsCommand() {
        super("listrewards", "reward.list", "", "Lists the rewards that can be assigned to tokens");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        return args.length == 0 ? CommandError.NONE : CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "Rewards List: ");
        for (Reward r : plugin.getRewards()) {
            // What appears after the colon depends entirely on Reward's toString.
            sender.sendMessage(ChatColor.YELLOW + r.getName() + ": " + ChatColor.GRAY + r.toString());
        }
    }
}
