// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Location {
    private double x;
    private double y;
    private double z;

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
}
