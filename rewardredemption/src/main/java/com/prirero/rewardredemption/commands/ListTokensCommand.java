/*
 * Shows the sender's own unredeemed tokens, followed by a hint about the redeem syntax. It takes
 * no arguments and only accepts a player.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Token;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListTokensCommand extends PluginCommand {
    public ListTokensCommand() {
        super("list", "token.redeem", "", "Lists the tokens assigned to the player");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        if(args.length != 0) {
            return CommandError.INVALID_ARGS;
        } else if(sender instanceof Player) {
            return CommandError.NONE;
        } else {
            return CommandError.NEEDS_PLAYER;
        }
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        // isValid has already required a Player sender with no arguments.
        Player player = (Player) sender;
        // All the tokens go into one message with a line break after each name, so a player with
        // no tokens sees only the heading.
        String message = ChatColor.GREEN + "Available tokens: \n";
        for(Token t : plugin.getPlayerTokens(player.getUniqueId())) {
            message += ChatColor.YELLOW + t.getName();
            message += "\n";
        }
        sender.sendMessage(message);
        sender.sendMessage(ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/rr redeem <token>" + ChatColor.GRAY + " to claim");
    }
}
