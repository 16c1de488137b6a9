// Stand-in for WorldGuard's StateFlag.
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import org.bukkit.command.CommandSender;

public class StateFlag extends Flag<StateFlag.State> {
    public enum State { ALLOW, DENY }

    public StateFlag(String name) {
        super(name);
    }

    @Override
    public State parseInput(WorldGuardPlugin plugin, CommandSender sender, String input) throws InvalidFlagFormat {
        // Input is not trimmed, and "none" throws here, where WorldGuard gives null.
        for (State s : State.values()) {
            if (s.name().equalsIgnoreCase(input)) return s;
        }
        throw new InvalidFlagFormat("Expected allow or deny, not " + input);
    }
}
