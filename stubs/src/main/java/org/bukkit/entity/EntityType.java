// Stand-in for the Bukkit API (1.7.10): entity types with their save names.
package org.bukkit.entity;

/**
 * Has only some of Bukkit's 1.7.10 constants and no type ids or lookup methods, so ordinals differ
 * from Bukkit's.
 */
public enum EntityType {
    DROPPED_ITEM("Item"), EXPERIENCE_ORB("XPOrb"), PAINTING("Painting"),
    ARROW("Arrow"), SNOWBALL("Snowball"), FIREBALL("Fireball"),
    ENDER_PEARL("ThrownEnderpearl"), ITEM_FRAME("ItemFrame"), PRIMED_TNT("PrimedTnt"),
    FALLING_BLOCK("FallingSand"), MINECART("MinecartRideable"), BOAT("Boat"),
    CREEPER("Creeper"), SKELETON("Skeleton"), SPIDER("Spider"), GIANT("Giant"),
    ZOMBIE("Zombie"), SLIME("Slime"), GHAST("Ghast"), PIG_ZOMBIE("PigZombie"),
    ENDERMAN("Enderman"), CAVE_SPIDER("CaveSpider"), SILVERFISH("Silverfish"),
    BLAZE("Blaze"), MAGMA_CUBE("LavaSlime"), ENDER_DRAGON("EnderDragon"),
    WITHER("WitherBoss"), BAT("Bat"), WITCH("Witch"), PIG("Pig"),
    SHEEP("Sheep"), COW("Cow"), CHICKEN("Chicken"), SQUID("Squid"),
    WOLF("Wolf"), MUSHROOM_COW("MushroomCow"), SNOWMAN("SnowMan"),
    OCELOT("Ozelot"), IRON_GOLEM("VillagerGolem"), HORSE("EntityHorse"),
    VILLAGER("Villager"), PLAYER(null), UNKNOWN(null);

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
