// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSerialization {
    /**
     * The key under which a serialized map names its class.
     */
    public static final String CLASS_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

    static {
        registerClass(ItemStack.class);
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> c) {
        classes.put(c.getName(), c);
    }

    /**
     * Rebuilds the object through the static deserialize(Map) of the registered class that the map
     * names.
     */
    public static Object deserializeObject(Map<String, Object> map) throws InvalidConfigurationException {
        Class<?> c = classes.get(map.get(CLASS_KEY));
        if (c == null)
            throw new InvalidConfigurationException("Class is not registered: " + map.get(CLASS_KEY));
        try {
            return c.getMethod("deserialize", Map.class).invoke(null, map);
        } catch (ReflectiveOperationException e) {
            throw new InvalidConfigurationException(e);
        }
    }
}
