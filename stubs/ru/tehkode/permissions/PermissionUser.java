package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for a PermissionsEx user: records the groups it is added to, in memory. */
public class PermissionUser {

	private final UUID id;
	private final List<String> groups = new ArrayList<>();

	public PermissionUser(UUID id) {
		this.id = id;
	}

	public void addGroup(String group) {
		groups.add(group);
		System.out.println("[PermissionsEx] groups of " + id + ": " + groups);
	}
}
