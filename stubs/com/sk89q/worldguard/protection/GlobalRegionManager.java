// Stand-in for WorldGuard's GlobalRegionManager.
package com.sk89q.worldguard.protection;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import org.bukkit.World;

public class GlobalRegionManager {
    private final WorldGuardPlugin plugin;
    private final Map<String, RegionManager> managers = new HashMap<>();

    public GlobalRegionManager(WorldGuardPlugin plugin) {
        this.plugin = plugin;
    }

    public RegionManager get(World world) {
        // Starts empty, whereas WorldGuard loads saved regions from disk.
        return managers.computeIfAbsent(world.getName(), n -> new RegionManager(new File(plugin.getDataFolder(), n + ".txt")));
    }
}
