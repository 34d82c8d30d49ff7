// Stand-in for the Bukkit API (see README): a player head's meta, naming whose head it is.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other) && Objects.equals(owner, ((SkullMeta) other).owner);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), owner);
	}
}
