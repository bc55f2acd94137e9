/*
 * Lists the names of every token ever given to a player, redeemed or not. With no argument it
 * shows the sender's own history, and with one argument it shows the named player's.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Token;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListHistoryCommand extends PluginCommand {
    public ListHistoryCommand() {
        super("listhistory", "history.list", "(player)", "Lists the reward history of the player");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        if (args.length == 0) {
            // Without a name the sender must be a player, because their own history is shown.
            return sender instanceof Player ? CommandError.NONE : CommandError.NEEDS_PLAYER;
        } else {
            return args.length == 1 ? CommandError.NONE : CommandError.INVALID_ARGS;
        }
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        // This repeats the isValid check, so the branch only runs if executeCommand is called
        // without it.
        if (args.length == 0 && !(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "You must specify a player");
        } else {
            String playerName = args.length == 0 ? ((Player) sender).getName() : args[0];

            sender.sendMessage(ChatColor.GREEN + "History for: " + ChatColor.GRAY + playerName);
            // Looking the player up as an offline player means players who are not online can be
            // listed too. A name with no history prints only the header.
            for (Token t : plugin.getPlayerHistory(plugin.getServer().getOfflinePlayer(playerName).getUniqueId())) {
                sender.sendMessage(ChatColor.YELLOW + t.getName());
            }
        }
    }
}
