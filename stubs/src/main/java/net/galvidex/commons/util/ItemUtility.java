// Stand-in for the author's Galvidex Commons library: material look-up by name.
package net.galvidex.commons.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;

public class ItemUtility {

    /** The material named exactly first, then those whose name contains the input, shortest (closest) first. */
    public static List<Material> closestMatches(String input) {
        String wanted = input.trim().toUpperCase(Locale.ROOT).replace(' ', '_');
        List<Material> matches = new ArrayList<>();
        for (Material material : Material.values()) {
            if (material.name().contains(wanted)) {
                matches.add(material);
            }
        }
        matches.sort(Comparator.comparingInt((Material m) -> m.name().equals(wanted) ? 0 : 1)
                .thenComparingInt(m -> m.name().length()));
        return matches;
    }
}
