/*
 * Base class for the /rr subcommands. Each subclass passes a name, a permission suffix, usage text
 * and a description to this constructor. It then reports a CommandError from isValid and does its
 * work in executeCommand. CommandError turns a failed check into a colored chat message.
 */
package com.prirero.rewardredemption.commands;

import com.prirero.rewardredemption.PluginRewardRedemption;

import lombok.Data;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

@Data
public abstract class PluginCommand {
    private final String name;
    private final String permission;
    private final String usageMessage;
    private final String description;
    private final String permissionPrefix = "rewardredemption.";

    /**
     * Empty parts are skipped and the result is trimmed. So RedeemCommand gets "/rr redeem (token)
     * " plus the yellow color code and its description, while ReloadCommand, whose usage is empty,
     * gets "/rr reload " plus the colored description.
     */
    public PluginCommand(String name, String permission, String usage, String description) {
        String usageMessage = "/rr ";
        if(name.length() > 0)
            usageMessage += name + " ";
        if(usage.length() > 0)
            usageMessage += usage + " ";
        if(description.length() > 0)
            usageMessage += ChatColor.YELLOW + description + " ";
        usageMessage = usageMessage.trim();
        this.name = name;
        this.description = description;
        // Field initializers run before this body, so permissionPrefix is already set;
        // "token.redeem" becomes "rewardredemption.token.redeem".
        this.permission = permissionPrefix + permission;
        this.usageMessage = usageMessage;
    }

    public abstract CommandError isValid(CommandSender sender, String[] args);

    public abstract void executeCommand(PluginRewardRedemption plugin, String[] args, CommandSender sender);

    public String getPermissionMessage(PluginRewardRedemption plugin, String[] args, CommandSender sender) {
        return ChatColor.RED + "You don't have permission";
    }

    public enum CommandError {
        NONE,
        NEEDS_PLAYER,
        NEEDS_CONSOLE,
        INVALID_ARGS;

        public String getErrorMessage() {
            String red = ChatColor.RED.toString();
            String white = ChatColor.WHITE.toString();
            String yellow = ChatColor.YELLOW.toString();
            // NONE matches no branch and yields an empty string.
            String message = "";
            if(this == NEEDS_PLAYER) {
                message = red + "This command can only be executed by a player!";
            } else if(this == NEEDS_CONSOLE) {
                message = red + "This command can only be executed by a console!";
            } else if(this == INVALID_ARGS) {
                message = red + "Those arguments aren't valid for this command!";
                message += white + "\nUse " + yellow + "/rr help";
            }
            return message;
        }
    }
}
