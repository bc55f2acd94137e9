/*
 * Redeems one of the player's tokens, either the one named by the argument or, with no argument,
 * the first in their list. The token's reward items go into the inventory, overflow is dropped,
 * and the token is removed from the plugin's token list.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Token;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RedeemCommand extends PluginCommand {
    public RedeemCommand() {
        super("redeem",
                "token.redeem",
                "(token)",
                "Redeems a reward assigned to the player");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        // The cast to Player in executeCommand relies on this sender check.
        if(!(sender instanceof Player))
            return CommandError.NEEDS_PLAYER;
        else if(args.length > 1)
            return CommandError.INVALID_ARGS;
        return CommandError.NONE;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        Player player = (Player) sender;
        List<Token> playerTokens = plugin.getPlayerTokens(player.getUniqueId());
        for(Token t : playerTokens) {
            String tokenName = t.getName();
            // With no argument every token matches its own name, so the first one is redeemed.
            // With an argument, only an exact, case-sensitive name match is.
            if(args.length == 1)
                tokenName = args[0];
            if(t.getName().equals(tokenName)) {
                ItemStack[] reward = t.getReward().getReward();
                reward = PluginRewardRedemption.stripNulls(reward);
                // addItem returns the stacks that did not fit, and each one is dropped half a
                // block above the player's location.
                HashMap<Integer, ItemStack> extraItems = player.getInventory().addItem(reward);
                for(Integer i : extraItems.keySet()) {
                    player.getWorld().dropItem(player.getLocation().add(0, 0.5, 0), extraItems.get(i));
                }
                plugin.getTokens().remove(t);
                sender.sendMessage(ChatColor.GREEN + "Successfully redeemed " + tokenName);
                if(extraItems.keySet().size() > 0)
                    sender.sendMessage(ChatColor.GREEN + "Some items were dropped on the ground because your inventory was full");
                // Returning right after the removal means at most one token is redeemed per call.
                return;
            }
        }
        sender.sendMessage(ChatColor.RED + "Could not find a token with that name.");
    }
}
