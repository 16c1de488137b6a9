// Stand-in for Bukkit's SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * There is no setLine here, unlike Bukkit.
 */
public class SignChangeEvent extends Event {
    private final String[] lines;

    public SignChangeEvent(Block block, Player player, String[] lines) {
        super(player, block);
        this.lines = lines;
    }

    public String getLine(int i) { return lines[i]; }
}
