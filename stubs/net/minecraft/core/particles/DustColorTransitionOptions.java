// Stand-in (plain, not the real library): Minecraft dust particle fading between two colours.
package net.minecraft.core.particles;

public record DustColorTransitionOptions(int fromColor, int toColor, float scale) implements ParticleOptions {
}
