// Stand-in for WorldGuard's ApplicableRegionSet.
package com.sk89q.worldguard.protection;

import java.util.ArrayList;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/**
 * A plain list, lacking WorldGuard's flag queries.
 */
public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
