/*
 * Subcommand, guarded by permission "rewardredemption.reload", that calls the plugin's reload and
 * confirms in green.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends PluginCommand {
    public ReloadCommand() {
        super("reload",
                "reload",
                "",
                "Reload the plugin");
    }

    @Override
    public CommandError isValid(CommandSender sender, String[] args) {
        // Any argument at all makes the call invalid; only a bare "/rr reload" passes.
        return args.length == 0 ? CommandError.NONE : CommandError.INVALID_ARGS;
    }

    @Override
    public void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        plugin.reload();
        sender.sendMessage(ChatColor.GREEN + "Reward Redemption reloaded");
    }


}
