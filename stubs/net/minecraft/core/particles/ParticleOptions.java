// Stand-in (plain, not the real library): Minecraft particle options.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
