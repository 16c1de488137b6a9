// Stand-in for Bukkit's World: flat, ground up to y 63.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocos = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocos.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(y, y <= 63 ? Material.GRASS.getId() : 0));
    }

    public Block getHighestBlockAt(int x, int z) {
        // Scanning down from 255, an untouched column gives the air block at 64.
        int y = 255;
        while (y > 0 && getBlockAt(x, y - 1, z).getTypeId() == 0) y--;
        return getBlockAt(x, y, z);
    }
}
