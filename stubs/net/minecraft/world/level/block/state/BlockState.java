// Stand-in (plain, not the real library): Minecraft block state (one per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return block.isFull();
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return new VoxelShape(!block.collides());
    }

    /** O mundo do stand-in não tem água nem lava. */
    public FluidState getFluidState() {
        return new FluidState(true);
    }

    public boolean isSolidRender() {
        return block.solidRender();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
