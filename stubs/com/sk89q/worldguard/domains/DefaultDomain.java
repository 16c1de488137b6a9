// Stand-in for WorldGuard's DefaultDomain.
package com.sk89q.worldguard.domains;

import java.util.Set;
import java.util.TreeSet;

public class DefaultDomain {
    private final Set<String> players = new TreeSet<>();

    public void addPlayer(String name) { players.add(name.toLowerCase()); }
    public void removePlayer(String name) { players.remove(name.toLowerCase()); }
    public boolean contains(String name) { return players.contains(name.toLowerCase()); }
    public String toUserFriendlyString() { return String.join(", ", players); }
}
