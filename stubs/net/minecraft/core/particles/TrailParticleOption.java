// Stand-in (plain, not the real library): Minecraft trail particle towards a target.
package net.minecraft.core.particles;

import net.minecraft.world.phys.Vec3;

public record TrailParticleOption(Vec3 target, int color, int duration) implements ParticleOptions {
}
