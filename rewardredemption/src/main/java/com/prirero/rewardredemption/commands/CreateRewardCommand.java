/*
 * Creates a named reward from a player's whole inventory or held item. An existing reward with the
 * same name is replaced. The arguments are the mode word, the name and an optional limit on how
 * many tokens a player can ever be given for the reward. The rewards list is saved right after
 * each change.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;
import com.prirero.rewardredemption.Reward;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CreateRewardCommand extends PluginCommand {
    public CreateRewardCommand() {
        super("createreward", "reward.create", "<inv|hand> <name> (limit)", "Creates a reward that can be obtained using a token");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        // The items come from the sender's inventory, so a console sender is refused.
        if (args.length == 2 || args.length == 3) {
            if (sender instanceof Player)
                return CommandError.NONE;
            else
                return CommandError.NEEDS_PLAYER;
        } else
            return CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        // isValid has already required a Player sender.
        Player player = (Player) sender;
        List<Reward> rewards = plugin.getRewards();
        String name = args[1];
        int limit;
        try {
            // Leaving out the limit stores -1, which GiveTokenCommand treats as no limit, like any
            // negative number. Text such as "abc" sends the error and changes nothing.
            limit = args.length == 2 ? -1 : Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage(CommandError.INVALID_ARGS.getErrorMessage());
            return;
        }
        Reward r = plugin.getRewardFromName(name);
        // A reward with the same name is replaced rather than duplicated, once the mode word is known.
        if (r != null && (args[0].toLowerCase().equals("inv") || args[0].toLowerCase().equals("hand")))
            rewards.remove(r);

        // The mode word is case-insensitive. Any other word sends no message and changes nothing.
        if (args[0].toLowerCase().equals("inv")) {
            // Empty slots can come back as null entries, and stripNulls drops them before the
            // reward is built.
            ItemStack[] reward = player.getInventory().getContents();
            reward = PluginRewardRedemption.stripNulls(reward);
            rewards.add(new Reward(reward, name, limit));
            plugin.save();
            sender.sendMessage(ChatColor.GREEN + "Created " + ChatColor.GRAY + name + ChatColor.GREEN + " using your inventory");
        } else if (args[0].toLowerCase().equals("hand")) {
            // The held item is wrapped in a one-element array so both modes build a Reward the
            // same way.
            ItemStack[] reward = new ItemStack[]{player.getItemInHand()};
            reward = PluginRewardRedemption.stripNulls(reward);
            rewards.add(new Reward(reward, name, limit));
            plugin.save();
            sender.sendMessage(ChatColor.GREEN + "Created " + ChatColor.GRAY + name + ChatColor.GREEN + " using your held item");
        }
    }
}
