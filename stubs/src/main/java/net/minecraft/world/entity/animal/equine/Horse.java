// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    public enum Variant { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }
    public enum Markings { NONE, WHITE, WHITE_FIELD, WHITE_DOTS, BLACK_DOTS }

    /**
     * These never change here, while Minecraft horses get a random variant and markings.
     */
    private Variant variant = Variant.CHESTNUT;
    private Markings markings = Markings.NONE;

    public Horse(Level level) {
        super(EntityType.HORSE, level);
    }

    public Variant getVariant() { return variant; }
    public Markings getMarkings() { return markings; }
}
