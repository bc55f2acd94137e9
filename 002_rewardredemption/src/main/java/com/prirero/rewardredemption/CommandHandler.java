/*
 * Runs the plugin's chat commands against three lists that the plugin owns: reward definitions,
 * unredeemed tokens and a history of every token given. givetoken, deletereward, listrewards and
 * listhistory work for any sender. createreward, listtokens and redeem need a player, since they
 * read or fill the sender's inventory. A token is added to both the token list and the history
 * list but redeemed from the token list only, so the per-reward limit, counted over history, is
 * not freed by redeeming.
 */
package com.prirero.rewardredemption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.AllArgsConstructor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class CommandHandler implements CommandExecutor {

    /**
     * The getters used below return the plugin's own lists rather than copies, so each add or
     * remove here changes plugin state directly.
     */
    private final PluginRewardRedemption plugin;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        List<Reward> rewards = plugin.getRewards();
        List<Token> tokens = plugin.getTokens();
        List<Token> history = plugin.getHistory();

        if (cmd.getName().equals("givetoken")) {
            // Arguments are the player name then the reward name. The player is checked before the
            // reward, so a call with both wrong reports only the missing player.
            if (args.length == 2) {
                String playerName = args[0];
                Reward reward = plugin.getRewardFromName(args[1]);

                // Only an online player is found here, so a token cannot be given to someone
                // offline.
                Player p = plugin.getServer().getPlayer(playerName);
                if (p == null) {
                    sender.sendMessage(ChatColor.RED + "That player doesn't exist or isn't online");
                    return false;
                }
                playerName = p.getName(); // Preserve capitalization

                if (reward == null) {
                    sender.sendMessage(ChatColor.RED + "That reward doesn't exist");
                    return false;
                }

                // A player may hold at most one unredeemed token per reward. Equality is the
                // Lombok-generated Reward equals, which compares items, name and limit.
                List<Token> playerTokens = plugin.getPlayerTokens(playerName);
                for (Token t : playerTokens)
                    if (t.getReward().equals(reward)) {
                        sender.sendMessage(ChatColor.RED + "That player already has that token!");
                        return false;
                    }

                // A negative limit means unlimited. Otherwise every token ever given for this
                // reward counts, redeemed or not. With limit 2 and two history entries, count is
                // 2, and since 2 >= 2 the token is refused. A limit of 0 refuses every give.
                int limit = reward.getLimit();
                if (limit >= 0) {
                    int count = 0;
                    List<Token> playerHistory = plugin.getPlayerHistory(playerName);
                    for (Token t : playerHistory)
                        if (t.getReward().equals(reward))
                            ++count;
                    if (count >= limit) {
                        sender.sendMessage(ChatColor.RED + "That player has reached the limit for this reward!");
                        return false;
                    }

                }

                // The same Token object goes into both lists: listtokens and redeem read the token
                // list, while listhistory and the limit check read history.
                Token t = new Token(reward, playerName);
                tokens.add(t);
                history.add(t);

                sender.sendMessage(ChatColor.GREEN + String.format("Gave %s a token for %s",
                        ChatColor.GRAY + playerName + ChatColor.GREEN,
                        ChatColor.GRAY + reward.getName() + ChatColor.GREEN));
                p.sendMessage(ChatColor.GREEN + "You have received a token which can be redeemed for a reward!");
                p.sendMessage(ChatColor.GREEN + "Use " + ChatColor.YELLOW + "/redeem " + reward.getName()
                        + ChatColor.GREEN + " to claim");
                p.sendMessage(ChatColor.GREEN + "Use " + ChatColor.YELLOW + "/listtokens" + ChatColor.GREEN
                        + " to list available tokens");

                return true;
            } else {
                sender.sendMessage(ChatColor.RED + "Invalid arguments");
                return false;
            }
        } else if (cmd.getName().equals("deletereward")) {
            // Removes the reward definition by exact name. Tokens already issued for it stay in
            // the token and history lists.
            if (args.length == 1) {
                String name = args[0];
                Reward r = plugin.getRewardFromName(name);
                if (r != null) {
                    rewards.remove(r);
                    plugin.save();
                    sender.sendMessage(ChatColor.GREEN + name + " deleted");
                } else {
                    sender.sendMessage(ChatColor.RED + "Couldn't find anything with that name");
                }
                return true;
            } else {
                sender.sendMessage(ChatColor.RED + "Invalid arguments");
                return false;
            }
        } else if (cmd.getName().equals("listrewards")) {
            if (args.length == 0) {
                // Builds one multi-line message with a line per reward from Reward.toString. With
                // no rewards, only the header is sent.
                String message = ChatColor.GREEN + "Rewards List: \n";
                for (Reward r : rewards) {
                    message += ChatColor.YELLOW + r.getName() + ": ";
                    message += ChatColor.GRAY + r.toString() + "";
                    message += "\n";
                }
                sender.sendMessage(message);
                return true;
            } else {
                sender.sendMessage(ChatColor.RED + "Invalid arguments");
                return false;
            }
        } else if (cmd.getName().equals("listhistory")) {
            if (args.length == 0 || args.length == 1) {
                if (args.length == 0 && !(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "You must specify a player");
                    return false;
                }

                String playerName = args.length == 0 ? ((Player) sender).getName() : args[0];

                sender.sendMessage(ChatColor.GREEN + "History for: " + ChatColor.GRAY + playerName);
                // Names are compared exactly, so an argument must match the stored capitalization.
                // History includes tokens that were already redeemed.
                for (Token t : history) {
                    if (t.getPlayer().equals(playerName)) {
                        sender.sendMessage(ChatColor.YELLOW + t.getName());
                    }
                }

                return true;
            } else {
                sender.sendMessage(ChatColor.RED + "Invalid arguments");
                return false;
            }
        }

        // The following commands can only be run by a player

        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (cmd.getName().equals("createreward")) {
                // Arguments are the mode (inv or hand, any case), the reward name and an optional
                // limit. For example, /createreward hand Gem 3 gives limit 3, while leaving the
                // limit out gives -1, meaning no limit.
                if (args.length == 2 || args.length == 3) {
                    String name = args[1];
                    int limit;
                    try {
                        limit = args.length == 2 ? -1 : Integer.parseInt(args[2]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage(ChatColor.RED + "Invalid arguments");
                        return false;
                    }

                    // Creating with an existing name and a known mode word replaces that reward.
                    Reward r = plugin.getRewardFromName(name);
                    if (r != null && (args[0].toLowerCase().equals("inv") || args[0].toLowerCase().equals("hand")))
                        rewards.remove(r);

                    if (args[0].toLowerCase().equals("inv")) {
                        ItemStack[] reward = player.getInventory().getContents();
                        // Empty inventory slots come back as null, and stripNulls drops them so
                        // the reward holds only real items.
                        reward = stripNulls(reward);

                        rewards.add(new Reward(reward, name, limit));
                        plugin.save();

                        sender.sendMessage(ChatColor.GREEN + "Created " + ChatColor.GRAY + name + ChatColor.GREEN + " using your inventory");

                        return true;
                    } else if (args[0].toLowerCase().equals("hand")) {
                        ItemStack[] reward = new ItemStack[]{player.getItemInHand()};
                        reward = stripNulls(reward);

                        rewards.add(new Reward(reward, name, limit));
                        plugin.save();

                        sender.sendMessage(ChatColor.GREEN + "Created " + ChatColor.GRAY + name + ChatColor.GREEN + " using your held item");

                        return true;
                    }
                }

                // Reached on a wrong argument count or a mode other than inv or hand. An existing
                // reward with the same name is then kept.
                sender.sendMessage(ChatColor.RED + "Invalid arguments");
                return false;
            } else if (cmd.getName().equals("listtokens")) {
                if (args.length == 0) {
                    String message = ChatColor.GREEN + "Available tokens: \n";
                    // Lists only this player's unredeemed tokens. With none, only the header line
                    // is sent.
                    for (Token t : plugin.getPlayerTokens(player.getName())) {
                        message += ChatColor.YELLOW + t.getName();
                        message += "\n";
                    }
                    sender.sendMessage(message);
                    sender.sendMessage(ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/redeem <token>" + ChatColor.GRAY + " to claim");

                    return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Invalid arguments");
                    return false;
                }
            } else if (cmd.getName().equals("redeem")) {
                // With no argument, the first token is redeemed: tokenName is set to that token's
                // own name, so the check below matches at once. With one argument, the first token
                // whose reward name equals it exactly is redeemed.
                if (args.length == 0 || args.length == 1) {
                    List<Token> playerTokens = plugin.getPlayerTokens(player.getName());
                    for (Token t : playerTokens) {
                        String tokenName = t.getName();
                        if (args.length == 1)
                            tokenName = args[0];

                        if (t.getName().equals(tokenName)) {
                            ItemStack[] reward = t.getReward().getReward();
                            reward = stripNulls(reward);

                            // addItem returns the stacks that did not fit, keyed by their index in
                            // the argument. Each one is dropped half a block above the player, so
                            // nothing is lost when the inventory is full.
                            HashMap<Integer, ItemStack> items = player.getInventory().addItem(reward);
                            for (Integer i : items.keySet()) {
                                player.getWorld().dropItem(player.getLocation().add(0, 0.5, 0), items.get(i));
                            }

                            tokens.remove(t);

                            sender.sendMessage(ChatColor.GREEN + "Successfully redeemed " + tokenName);
                            return true;
                        }
                    }
                }

                // Reached when no token matched, when the player holds no tokens, or when more
                // than one argument was given.
                sender.sendMessage(ChatColor.RED + "Could not find a token with that name.");
                return false;
            }
        }

        // Reached by a non-player for createreward, listtokens or redeem, and by any sender for a
        // command name that no branch handles.
        sender.sendMessage(ChatColor.RED + "Only a player can use that command");
        return false;
    }

    /**
     * Copies the non-null entries into a new array in their original order, so [A, null, B] gives
     * [A, B]. An empty or all-null input gives an empty array, and the input array is left
     * unchanged.
     */
    public ItemStack[] stripNulls(ItemStack[] reward) {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack i : reward) {
            if (i != null)
                items.add(i);
        }
        return items.toArray(new ItemStack[0]);
    }
}
