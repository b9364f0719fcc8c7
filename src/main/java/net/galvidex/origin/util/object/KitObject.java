package net.galvidex.origin.util.object;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * A named kit: its items and the cooldown in milliseconds between two uses by one player.
 */
public class KitObject {
	private String kitName;
	private List<ItemStack> contents = new ArrayList<ItemStack>();
	private long cooldown = 0;

	public KitObject(String kitName) {
		this.kitName = kitName;
	}

	public String getKitName() {
		return kitName;
	}

	public List<ItemStack> getContents() {
		return contents;
	}

	/**
	 * Takes the untyped list read from kits.yml as well as a list of item stacks.
	 */
	@SuppressWarnings("unchecked")
	public void setContents(List contents) {
		this.contents = contents;
	}

	public long getCooldown() {
		return cooldown;
	}

	public void setCooldown(long cooldown) {
		this.cooldown = cooldown;
	}
}
