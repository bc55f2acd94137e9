/*
 * Describes a reward: the items to hand out, the name players type, and a limit where a negative
 * value puts no cap on how many tokens a player can ever receive. It converts to and from a map
 * for the YAML config and prints a short summary for listrewards.
 */
package com.prirero.rewardredemption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

@Data
public class Reward implements ConfigurationSerializable {

    private final ItemStack[] reward;
    private final String name;
    private final int limit;

    @Override
    public String toString() {
        String result = "Reward(";
        result += "name=" + getName();
        result += ", ";
        result += "limit=" + getLimit();
        result += ", ";
        result += "items=[";
        for (ItemStack i : getReward()) result += i.getType() + ", ";
        // Drops the trailing ", ": items STONE and DIRT give "items=[STONE, DIRT]", and no items "items=[]".
        if (getReward().length > 0)
            result = result.substring(0, result.length() - 2);
        result += "]";
        result += ")";
        return result;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("reward", reward);
        map.put("name", name);
        map.put("limit", limit);

        return map;
    }

    public static Reward deserialize(Map<String, Object> map) {
        // The items come back from YAML as a list, so they are turned back into an array. An entry
        // saved without a limit gets -1.
        ItemStack[] r = ((ArrayList<ItemStack>) map.get("reward")).toArray(new ItemStack[0]);
        String n = (String) map.get("name");
        Integer i = (Integer) map.get("limit");
        if (i == null)
            i = -1;

        return new Reward(r, n, i);
    }

}
