package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/** Stand-in for Vault's economy interface: the two calls the shop makes. */
public interface Economy {

	double getBalance(Player player);

	void withdrawPlayer(Player player, double amount);
}
