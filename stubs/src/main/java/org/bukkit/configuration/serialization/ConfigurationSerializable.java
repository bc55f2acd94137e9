// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * A class that implements this is also expected to have a static deserialize(Map) that rebuilds it
 * from what serialize() gives.
 */
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
