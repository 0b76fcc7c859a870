package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's player: prints every message it is sent. */
public class Player implements CommandSender {

	private final UUID id;

	public Player(UUID id) {
		this.id = id;
	}

	public UUID getUniqueId() {
		return id;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
