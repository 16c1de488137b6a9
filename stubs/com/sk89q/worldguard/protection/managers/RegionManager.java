// Stand-in for WorldGuard's RegionManager: save() writes a text file.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.Location;

public class RegionManager {
    private final File file;
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public RegionManager(File file) {
        this.file = file;
    }

    public Map<String, ProtectedRegion> getRegions() { return regions; }
    public ProtectedRegion getRegion(String id) { return regions.get(id.toLowerCase()); }
    public void addRegion(ProtectedRegion region) { regions.put(region.getId(), region); }

    public ApplicableRegionSet getApplicableRegions(Location l) {
        BlockVector v = new BlockVector(l.getBlockX(), l.getBlockY(), l.getBlockZ());
        return getApplicableRegions(new ProtectedRegion("", v, v));
    }

    public ApplicableRegionSet getApplicableRegions(ProtectedRegion area) {
        BlockVector min = area.getMinimumPoint(), max = area.getMaximumPoint();
        ApplicableRegionSet found = new ApplicableRegionSet();
        for (ProtectedRegion r : regions.values()) {
            BlockVector rmin = r.getMinimumPoint(), rmax = r.getMaximumPoint();
            if (rmin.getBlockX() <= max.getBlockX() && min.getBlockX() <= rmax.getBlockX()
                    && rmin.getBlockY() <= max.getBlockY() && min.getBlockY() <= rmax.getBlockY()
                    && rmin.getBlockZ() <= max.getBlockZ() && min.getBlockZ() <= rmax.getBlockZ()) {
                found.add(r);
            }
        }
        return found;
    }

    public void save() throws ProtectionDatabaseException {
        file.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            // One toString line per region replaces the whole file, unlike WorldGuard's own
            // storage format.
            for (ProtectedRegion r : regions.values()) out.println(r);
        } catch (IOException e) {
            throw new ProtectionDatabaseException(e);
        }
    }
}
