// Stand-in for WorldGuard's ProtectedRegion.
package com.sk89q.worldguard.protection.regions;

import java.util.LinkedHashMap;
import java.util.Map;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

public class ProtectedRegion {
    private final String id;
    private final BlockVector min, max;
    private DefaultDomain owners = new DefaultDomain(), members = new DefaultDomain();
    private Map<Flag<?>, Object> flags = new LinkedHashMap<>();

    public ProtectedRegion(String id, BlockVector min, BlockVector max) {
        this.id = id.toLowerCase();
        this.min = min;
        this.max = max;
    }

    public String getId() { return id; }
    public BlockVector getMinimumPoint() { return min; }
    public BlockVector getMaximumPoint() { return max; }
    public DefaultDomain getOwners() { return owners; }
    public void setOwners(DefaultDomain owners) { this.owners = owners; }
    public DefaultDomain getMembers() { return members; }
    public void setMembers(DefaultDomain members) { this.members = members; }
    public Map<Flag<?>, Object> getFlags() { return flags; }
    public void setFlags(Map<Flag<?>, Object> flags) { this.flags = flags; }
    /**
     * A null value is stored as an entry, whereas WorldGuard removes the flag instead.
     */
    public <V> void setFlag(Flag<V> flag, V value) { flags.put(flag, value); }

    @Override
    public String toString() {
        return id + " " + min + " " + max + " owners: " + owners.toUserFriendlyString()
                + " members: " + members.toUserFriendlyString() + " flags: " + flags;
    }
}
