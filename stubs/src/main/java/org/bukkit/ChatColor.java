// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit;

public enum ChatColor {
    RED('c'),
    GREEN('a'),
    YELLOW('e'),
    GRAY('7'),
    WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
