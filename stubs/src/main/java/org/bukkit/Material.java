// Stand-in for Bukkit's Material enum: the block types the configs and tests name.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, BEDROCK, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE;

    /** The Material of that exact name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
