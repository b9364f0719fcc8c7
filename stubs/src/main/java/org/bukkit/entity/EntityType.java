// Stand-in for the Bukkit API (1.7.10): entity types with their save names.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM("Item", false, false), EXPERIENCE_ORB("XPOrb", false, true), PAINTING("Painting", false, true),
    ARROW("Arrow", false, true), SNOWBALL("Snowball", false, true), FIREBALL("Fireball", false, true),
    ENDER_PEARL("ThrownEnderpearl", false, true), ITEM_FRAME("ItemFrame", false, true), PRIMED_TNT("PrimedTnt", false, true),
    FALLING_BLOCK("FallingSand", false, false), MINECART("MinecartRideable", false, true), BOAT("Boat", false, true),
    CREEPER("Creeper", true, true), SKELETON("Skeleton", true, true), SPIDER("Spider", true, true), GIANT("Giant", true, true),
    ZOMBIE("Zombie", true, true), SLIME("Slime", true, true), GHAST("Ghast", true, true), PIG_ZOMBIE("PigZombie", true, true),
    ENDERMAN("Enderman", true, true), CAVE_SPIDER("CaveSpider", true, true), SILVERFISH("Silverfish", true, true),
    BLAZE("Blaze", true, true), MAGMA_CUBE("LavaSlime", true, true), ENDER_DRAGON("EnderDragon", true, true),
    WITHER("WitherBoss", true, true), BAT("Bat", true, true), WITCH("Witch", true, true), PIG("Pig", true, true),
    SHEEP("Sheep", true, true), COW("Cow", true, true), CHICKEN("Chicken", true, true), SQUID("Squid", true, true),
    WOLF("Wolf", true, true), MUSHROOM_COW("MushroomCow", true, true), SNOWMAN("SnowMan", true, true),
    OCELOT("Ozelot", true, true), IRON_GOLEM("VillagerGolem", true, true), HORSE("EntityHorse", true, true),
    VILLAGER("Villager", true, true), PLAYER(null, true, false), UNKNOWN(null, false, false);

    private final String name;
    private final boolean alive;
    private final boolean spawnable;

    EntityType(String name, boolean alive, boolean spawnable) {
        this.name = name;
        this.alive = alive;
        this.spawnable = spawnable;
    }

    public String getName() {
        return name;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isSpawnable() {
        return spawnable;
    }
}
