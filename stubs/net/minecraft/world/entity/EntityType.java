// Stand-in (plain, not the real library): Minecraft entity type: id, size and a factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(String id, float width, float height, float eyeHeight,
                                           BiFunction<EntityType<T>, Level, T> factory) {
    public T create(Level level, EntitySpawnReason reason) {
        return factory.apply(this, level);
    }
}
