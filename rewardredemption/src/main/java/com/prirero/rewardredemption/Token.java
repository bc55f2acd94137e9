package com.prirero.rewardredemption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

@Data
public class Token implements ConfigurationSerializable{
    private final Reward reward;
    private final UUID player;

    /**
     * The reward must not be null, or this throws.
     */
    public String getName() {
        return reward.getName();
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("reward", reward);
        map.put("player", player.toString());
        return map;
    }

    /**
     * The keys must match those written by serialize(). The reward is rebuilt through Reward's own
     * registered deserialization, and the player from its string form.
     */
    public static Token deserialize(Map<String, Object> map) {
        Reward r = (Reward) map.get("reward");
        UUID p = UUID.fromString((String) map.get("player"));
        return new Token(r, p);
    }
}
