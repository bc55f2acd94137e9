// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {
    String getName();

    PlayerInventory getInventory();

    /**
     * The stack in the first slot, or null when it is empty.
     */
    ItemStack getItemInHand();

    World getWorld();

    /**
     * A new Location each call, so that add() does not move the player.
     */
    Location getLocation();
}
