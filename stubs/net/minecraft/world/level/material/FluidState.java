// Stand-in (plain, not the real library): Minecraft fluid state (only whether there is fluid).
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
