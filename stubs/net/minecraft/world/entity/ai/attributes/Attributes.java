// Stand-in (plain, not the real library): Minecraft the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Holds only six attributes, built as direct holders outside any registry, whereas Minecraft
 * registers each attribute it defines.
 */
public final class Attributes {
    public static final Holder<Attribute> SCALE = of("scale", 1.0, 0.0625, 16.0);
    public static final Holder<Attribute> GRAVITY = of("gravity", 0.08, -1.0, 1.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> JUMP_STRENGTH = of("jump_strength", 0.42, 0.0, 32.0);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = of("safe_fall_distance", 3.0, -1024.0, 1024.0);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = of("fall_damage_multiplier", 1.0, 0.0, 100.0);

    private Attributes() {}

    private static Holder<Attribute> of(String id, double def, double min, double max) {
        return Holder.direct(new Attribute(id, def, min, max));
    }
}
