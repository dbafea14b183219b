// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public final class EntityType {
    public static final EntityType PLAYER = register("player", "Player");
    public static final EntityType ZOMBIE = register("zombie", "Zombie");
    public static final EntityType CREEPER = register("creeper", "Creeper");
    public static final EntityType PIG = register("pig", "Pig");
    public static final EntityType HORSE = register("horse", "Horse");
    public static final EntityType TNT = register("tnt", "Primed TNT");
    public static final EntityType END_CRYSTAL = register("end_crystal", "End Crystal");

    private final String name;

    private EntityType(String name) {
        this.name = name;
    }

    /**
     * This stub gives a fixed English name, while Minecraft's EntityType gives a translatable
     * description.
     */
    public String name() { return name; }

    private static EntityType register(String path, String name) {
        return BuiltInRegistries.ENTITY_TYPE.register(path, new EntityType(name));
    }
}
