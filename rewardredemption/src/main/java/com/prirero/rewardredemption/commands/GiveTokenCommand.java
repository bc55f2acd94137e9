/*
 * Gives an online player one token for a named reward. It refuses if the player already holds an
 * unredeemed token for that reward, or has reached the reward's limit as counted over history.
 * Each grant adds the same Token object to both the tokens list and the history list. Nothing is
 * saved here.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Reward;
import com.prirero.rewardredemption.Token;

import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveTokenCommand extends PluginCommand {
    public GiveTokenCommand() {
        // The first argument is a player name and the second is a reward name matched exactly.
        super("givetoken", "token.give", "[player] [reward]", "Gives a player a token to be redeemed for some reward");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        return args.length == 2 ? CommandError.NONE : CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        String playerName = args[0];
        Reward reward = plugin.getRewardFromName(args[1]);
        // Only players online right now are found, so an offline player is refused even if they
        // have a history.
        Player p = plugin.getServer().getPlayer(playerName);
        if (p == null) {
            sender.sendMessage(ChatColor.RED + "That player doesn't exist or isn't online");
        } else {
            // The typed name is swapped for the player's real name, so the messages show the name
            // the server reports.
            playerName = p.getName();
            UUID playerID = p.getUniqueId();
            if (reward != null) {
                List<Token> playerTokens = plugin.getPlayerTokens(playerID);
                for (Token t : playerTokens) {
                    // Only an unredeemed token blocks a new grant, so a player can get the same
                    // reward again after redeeming it, up to the limit.
                    if (t.getReward().equals(reward)) {
                        sender.sendMessage(ChatColor.RED + "That player already has that token!");
                        return;
                    }
                }

                int limit = reward.getLimit();
                // A negative limit skips the history count, so the reward has no limit.
                if (limit >= 0) {
                    int count = 0;
                    List<Token> playerHistory = plugin.getPlayerHistory(playerID);
                    for (Token t : playerHistory) {
                        if (t.getReward().equals(reward)) {
                            // History includes every token ever given for the reward. For example,
                            // with a limit of 2 and two earlier tokens, the count reaches 2 and
                            // this one is refused; a limit of 0 refuses every token.
                            ++count;
                        }
                    }
                    if (count >= limit) {
                        sender.sendMessage(ChatColor.RED + "That player has reached the limit for this reward!");
                        return;
                    }
                }

                Token t = new Token(reward, p.getUniqueId());
                plugin.getTokens().add(t);
                // The history keeps this entry after the token leaves the tokens list, and that is
                // what the limit count relies on.
                plugin.getHistory().add(t);
                sender.sendMessage(ChatColor.GREEN + String.format("Gave %s a token for %s", ChatColor.GRAY + playerName + ChatColor.GREEN, ChatColor.GRAY + reward.getName() + ChatColor.GREEN));
                p.sendMessage(ChatColor.GREEN + "You have received a token which can be redeemed for a reward!");
                p.sendMessage(ChatColor.GREEN + "Use " + ChatColor.YELLOW + "/rr redeem " + reward.getName() + ChatColor.GREEN + " to claim");
                p.sendMessage(ChatColor.GREEN + "Use " + ChatColor.YELLOW + "/rr list" + ChatColor.GREEN + " to list available tokens");
            } else {
                sender.sendMessage(ChatColor.RED + "That reward doesn't exist");
            }
        }
    }
}
