// Stand-in for the WorldGuard plug-in.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.GlobalRegionManager;
import com.sk89q.worldguard.protection.managers.RegionManager;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private final GlobalRegionManager global = new GlobalRegionManager(this);

    public GlobalRegionManager getGlobalRegionManager() { return global; }
    public RegionManager getRegionManager(World world) { return global.get(world); }
}
