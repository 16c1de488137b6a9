// Stand-in for WorldGuard's DefaultFlag.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
    /**
     * Only five of WorldGuard's default flags exist here.
     */
    public static final StateFlag PVP = new StateFlag("pvp");
    public static final StateFlag USE = new StateFlag("use");
    public static final StateFlag CHEST_ACCESS = new StateFlag("chest-access");
    public static final StateFlag TNT = new StateFlag("tnt");
    public static final StringFlag GREET_MESSAGE = new StringFlag("greeting");
}
