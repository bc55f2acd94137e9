/*
 * Records that one player, identified by name, holds a claim on one reward, and takes its name
 * from that reward. serialize stores the Reward object itself, which the config writes through
 * Reward's own serialize.
 */
package com.prirero.rewardredemption;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

@Data
public class Token implements ConfigurationSerializable {

    private final Reward reward;
    private final String player;

    public String getName() {
        return reward.getName();
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("reward", reward);
        map.put("player", player);

        return map;
    }

    public static Token deserialize(Map<String, Object> map) {
        Reward r = (Reward) map.get("reward");
        String p = (String) map.get("player");

        return new Token(r, p);
    }

}
