// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit;

public enum Material {
    BREAD,
    COAL,
    DIAMOND,
    DIRT,
    GOLD_INGOT,
    IRON_INGOT,
    STONE
}
