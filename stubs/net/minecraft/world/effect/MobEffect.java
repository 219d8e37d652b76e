// Stand-in (plain, not the real library): Minecraft status effect.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}
