/*
 * Holds reward definitions, unredeemed tokens and the full token history as in-memory lists,
 * stored in a YAML file through the plugin config. onLoad registers Reward and Token for
 * configuration serialization before onEnable loads the file, so saved entries are rebuilt as
 * objects. onDisable writes the lists back. Commands are passed to a CommandHandler, which edits
 * the lists through the getters, and those edits reach disk on the next save.
 */
package com.prirero.rewardredemption;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginRewardRedemption extends JavaPlugin implements Listener {

    private List<Token> tokens;
    private List<Reward> rewards;
    private List<Token> history;

    private CommandHandler commandHandler;

    /**
     * A relative path, resolved against the server's working directory rather than the plugin's
     * data folder.
     */
    private final String FILE_PATH = "plugins/RewardRedemption/tokens.yml";

    @Override
    public void onLoad() {
        ConfigurationSerialization.registerClass(Reward.class);
        ConfigurationSerialization.registerClass(Token.class);
    }

    @Override
    public void onEnable() {
        commandHandler = new CommandHandler(this);

        load();
    }

    @Override
    public void onDisable() {
        save();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return commandHandler.onCommand(sender, cmd, label, args);
    }

    /**
     * Exact, case-sensitive match that returns the first reward with that name, or null if there
     * is none.
     */
    public Reward getRewardFromName(String name) {
        for (Reward r : rewards) {
            if (r.getName().equals(name))
                return r;
        }
        return null;
    }

    /**
     * Returns a new list of the player's unredeemed tokens, so callers can change the plugin's
     * list while iterating over this one.
     */
    public List<Token> getPlayerTokens(String playerName) {
        List<Token> result = new ArrayList<>();
        for (Token t : tokens)
            if (t.getPlayer().equals(playerName))
                result.add(t);
        return result;
    }

    public List<Token> getPlayerHistory(String playerName) {
        List<Token> result = new ArrayList<>();
        for (Token t : history)
            if (t.getPlayer().equals(playerName))
                result.add(t);
        return result;
    }

    /**
     * Replaces the three keys with the current lists and writes the whole config. A write failure
     * is only printed, and the lists stay in memory.
     */
    public void save() {
        getConfig().set("tokens", tokens);
        getConfig().set("rewards", rewards);
        getConfig().set("history", history);
        try {
            getConfig().save(FILE_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void load() {
        File file = new File(FILE_PATH);
        if (file.exists()) {
            try {
                getConfig().load(file);
                // If loading throws, the file is moved to tokens.yml.broken so that the next save
                // does not overwrite it, the fields stay as they were (null at startup) and the
                // checks below fill in empty lists. A missing key is handled the same way.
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
            // With no file yet, all three lists start empty and a file is written at once.
            rewards = new ArrayList<>();
            tokens = new ArrayList<>();
            history = new ArrayList<>();
            save();
        }
    }

    public List<Token> getTokens() {
        return tokens;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public List<Token> getHistory() {
        return history;
    }

}
