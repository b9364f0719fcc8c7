// Stand-in for the author's Galvidex Commons library: the mobs that may be spawned.
package net.galvidex.commons.util.entity;

import org.bukkit.entity.EntityType;

public enum Mob {
    ZOMBIE(EntityType.ZOMBIE),
    SKELETON(EntityType.SKELETON),
    CREEPER(EntityType.CREEPER),
    SPIDER(EntityType.SPIDER),
    CAVE_SPIDER(EntityType.CAVE_SPIDER),
    ENDERMAN(EntityType.ENDERMAN),
    SLIME(EntityType.SLIME),
    MAGMA_CUBE(EntityType.MAGMA_CUBE),
    BLAZE(EntityType.BLAZE),
    GHAST(EntityType.GHAST),
    PIG_ZOMBIE(EntityType.PIG_ZOMBIE),
    WITCH(EntityType.WITCH),
    SILVERFISH(EntityType.SILVERFISH),
    WITHER(EntityType.WITHER),
    ENDER_DRAGON(EntityType.ENDER_DRAGON),
    PIG(EntityType.PIG),
    COW(EntityType.COW),
    SHEEP(EntityType.SHEEP),
    CHICKEN(EntityType.CHICKEN),
    HORSE(EntityType.HORSE),
    WOLF(EntityType.WOLF),
    OCELOT(EntityType.OCELOT),
    SQUID(EntityType.SQUID),
    VILLAGER(EntityType.VILLAGER),
    MUSHROOM_COW(EntityType.MUSHROOM_COW),
    BAT(EntityType.BAT),
    IRON_GOLEM(EntityType.IRON_GOLEM),
    SNOWMAN(EntityType.SNOWMAN);

    private final EntityType type;

    Mob(EntityType type) {
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }
}
