// Stand-in for Bukkit's BlockState.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    final Block block;
    private final Material type;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public Material getType() { return type; }
}
