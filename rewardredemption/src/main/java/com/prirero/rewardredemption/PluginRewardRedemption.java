/*
 * Serves as the plugin's main class. It holds three shared lists in memory: rewards, unredeemed
 * tokens, and a history of every token granted. All three are saved to one YAML file through the
 * plugin config. onLoad registers Reward and Token for configuration serialization before onEnable
 * calls load, so stored entries can be rebuilt as those types. Commands change the lists directly
 * through the getters, and the changes reach disk only when save runs, which some commands do and
 * onDisable always does.
 */
package com.prirero.rewardredemption;

import com.prirero.rewardredemption.commands.BlankCommand;
import com.prirero.rewardredemption.commands.CreateRewardCommand;
import com.prirero.rewardredemption.commands.DeleteRewardCommand;
import com.prirero.rewardredemption.commands.GiveTokenCommand;
import com.prirero.rewardredemption.commands.HelpCommand;
import com.prirero.rewardredemption.commands.ListHistoryCommand;
import com.prirero.rewardredemption.commands.ListRewardsCommand;
import com.prirero.rewardredemption.commands.ListTokensCommand;
import com.prirero.rewardredemption.commands.RedeemCommand;
import com.prirero.rewardredemption.commands.ReloadCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginRewardRedemption extends JavaPlugin implements Listener {
    @Getter
    private List<Token> tokens;
    @Getter
    private List<Reward> rewards;
    @Getter
    private List<Token> history;
    @Getter
    private CommandHandler commandHandler;
    /**
     * The path is relative to the server's working directory, and the same file is used for
     * reading, writing and the .broken copy.
     */
    private final String FILE_PATH = "plugins/RewardRedemption/tokens.yml";

    @Override
    public void onLoad() {
        // This has to happen before any load, which is why it sits in onLoad and not onEnable.
        ConfigurationSerialization.registerClass(Reward.class);
        ConfigurationSerialization.registerClass(Token.class);
    }

    @Override
    public void onEnable() {
        commandHandler = new CommandHandler(this);
        // Commands are registered before load, and they all read the lists that load fills in.
        commandHandler.registerCommand(new HelpCommand());
        commandHandler.registerCommand(new BlankCommand());
        commandHandler.registerCommand(new ReloadCommand());
        commandHandler.registerCommand(new GiveTokenCommand());
        commandHandler.registerCommand(new DeleteRewardCommand());
        commandHandler.registerCommand(new ListRewardsCommand());
        commandHandler.registerCommand(new ListHistoryCommand());
        commandHandler.registerCommand(new CreateRewardCommand());
        commandHandler.registerCommand(new ListTokensCommand());
        commandHandler.registerCommand(new RedeemCommand());
        load();
    }

    @Override
    public void onDisable() {
        // Tokens added by GiveTokenCommand reach disk here or at the next save, because that
        // command does not save.
        save();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return commandHandler.onCommand(sender, cmd, label, args);
    }

    /**
     * Returns the first reward whose name equals the given name exactly, case included, or null if
     * none does.
     */
    public Reward getRewardFromName(String name) {
        for (Reward r : rewards) {
            if (r.getName().equals(name)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns a new list, so removing from it leaves the shared tokens list alone, but the Token
     * objects in it are the shared ones.
     */
    public List<Token> getPlayerTokens(UUID playerID) {
        List<Token> result = new ArrayList<>();
        for (Token t : tokens) {
            if (t.getPlayer().equals(playerID)) {
                result.add(t);
            }
        }
        return result;
    }

    public List<Token> getPlayerHistory(UUID playerID) {
        List<Token> result = new ArrayList<>();
        for (Token t : history) {
            if (t.getPlayer().equals(playerID)) {
                result.add(t);
            }
        }
        return result;
    }

    public void save() {
        // The whole config is rewritten from the current lists, and each element is written
        // through its own serialize method.
        getConfig().set("tokens", tokens);
        getConfig().set("rewards", rewards);
        getConfig().set("history", history);
        try {
            getConfig().save(FILE_PATH);
        } catch (IOException e) {
            // A failed write is only printed, so the lists in memory stay as they are and are not
            // written again until the next save.
            e.printStackTrace();
        }
    }

    public void load() {
        File file = new File(FILE_PATH);
        // If the file cannot be read or parsed, the error is printed and the file is moved to
        // tokens.yml.broken, so that the next save does not overwrite it. The null checks below
        // then replace any missing list with an empty one.
        if (file.exists()) {
            try {
                getConfig().load(file);
                // If a key is absent, get returns null and the checks below replace it with an
                // empty list.
                rewards = (List<Reward>) getConfig().get("rewards");
                tokens = (List<Token>) getConfig().get("tokens");
                history = (List<Token>) getConfig().get("history");
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
                file.renameTo(new File(FILE_PATH + ".broken"));
            }
            if (rewards == null)
                rewards = new ArrayList<>();
            if (tokens == null)
                tokens = new ArrayList<>();
            if (history == null)
                history = new ArrayList<>();
        } else {
            // With no file present, empty lists are created and written at once, so the file
            // exists from then on.
            rewards = new ArrayList<>();
            tokens = new ArrayList<>();
            history = new ArrayList<>();
            save();
        }
    }

    public void reload() {
        // Clearing the fields first means a failed or partial read leaves empty lists, not the old
        // ones. Lists already fetched through the getters keep pointing at the old objects.
        rewards = null;
        tokens = null;
        history = null;
        load();
    }

    /**
     * Returns a new array in the same order without the null slots, so [A, null, B] gives [A, B]
     * and an all-null array gives an empty one.
     */
    public static ItemStack[] stripNulls(ItemStack[] array) {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack i : array) {
            if (i != null) {
                items.add(i);
            }
        }
        return items.toArray(new ItemStack[0]);
    }

}
