// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/**
 * Balances live in memory here; Vault's Economy is an interface.
 */
public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String player) { return balances.getOrDefault(player, 0.0); }
    public void depositPlayer(String player, double amount) { balances.put(player, getBalance(player) + amount); }
    public void withdrawPlayer(String player, double amount) { depositPlayer(player, -amount); }
}
