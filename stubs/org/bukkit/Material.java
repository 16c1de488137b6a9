// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    /**
     * Only six of Bukkit's materials exist.
     */
    AIR(0), GRASS(2), LOG(17), LEAVES(18), SIGN_POST(63), FENCE(85);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() { return id; }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) return m;
        }
        return null;
    }
}
