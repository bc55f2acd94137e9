// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

@Data
public class ItemStack implements ConfigurationSerializable {
    private final Material type;
    private final int amount;

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
    }
}
