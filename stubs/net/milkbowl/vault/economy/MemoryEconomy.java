/*
 * Balances live only in memory; each withdrawal prints the new balance.
 */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/** Stand-in for an economy plug-in behind Vault: keeps each player's balance in memory. */
public class MemoryEconomy implements Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	public MemoryEconomy(Player player, double balance) {
		balances.put(player.getUniqueId(), balance);
	}

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	public void withdrawPlayer(Player player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		System.out.println("[Vault] balance of " + player.getUniqueId() + ": " + getBalance(player));
	}
}
