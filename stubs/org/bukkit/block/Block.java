// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final int y;
    private int id;
    String[] linhas = {"", "", "", ""};

    public Block(int y, int id) {
        this.y = y;
        this.id = id;
    }

    public int getY() { return y; }
    public int getTypeId() { return id; }
    public void setTypeId(int id) { this.id = id; }
    public Material getType() { return Material.getMaterial(id); }
    public void setType(Material type) { id = type.getId(); }

    public BlockState getState() {
        return getType() == Material.SIGN_POST ? new Sign(this) : new BlockState(this);
    }

    @Override
    public String toString() {
        // Console format, not Bukkit's: the id, the material, and sign lines joined by |.
        return id + " " + getType() + (getType() == Material.SIGN_POST ? " " + String.join("|", linhas) : "");
    }
}
