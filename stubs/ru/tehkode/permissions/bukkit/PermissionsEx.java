package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

/** Stand-in for the PermissionsEx plug-in: one user a player, kept in memory. */
public class PermissionsEx extends JavaPlugin {

	private static final Map<UUID, PermissionUser> users = new HashMap<>();

	public static PermissionUser getUser(Player player) {
		return users.computeIfAbsent(player.getUniqueId(), PermissionUser::new);
	}
}
