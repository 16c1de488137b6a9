// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Only two of Bukkit's colours.
     */
    DARK_RED('4'), GREEN('a');

    private final char codigo;

    ChatColor(char codigo) {
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        return "\u00a7" + codigo;
    }
}
