// Stand-in (plain, not the real library): Minecraft collision shape (only whether it is empty).
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
