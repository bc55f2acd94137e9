// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.command;

import lombok.Data;

@Data
public class Command {
    private final String name;
}
