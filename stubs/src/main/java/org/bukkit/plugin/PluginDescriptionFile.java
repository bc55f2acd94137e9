// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import lombok.Getter;

import org.yaml.snakeyaml.Yaml;

/**
 * What plugin.yml says.
 */
@Getter
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Object> commands;
    private final Map<String, Map<String, Object>> permissions;

    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        name = (String) map.get("name");
        version = String.valueOf(map.get("version"));
        main = (String) map.get("main");
        commands = (Map<String, Object>) map.getOrDefault("commands", Map.of());
        permissions = (Map<String, Map<String, Object>>) map.getOrDefault("permissions", Map.of());
    }
}
