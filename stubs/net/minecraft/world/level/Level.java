// Stand-in (plain, not the real library): Minecraft a level: blocks generated from coordinates (no storage).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public static final int MIN_Y = -64, MAX_Y = 319;

    public abstract boolean addFreshEntity(Entity e);

    public boolean isClientSide() {
        return false;
    }

    public boolean isOutsideBuildHeight(BlockPos p) {
        return p.getY() < MIN_Y || p.getY() > MAX_Y;
    }

    /** Bedrock em -64, pedra até 62, grama em 63, capim em algumas colunas em 64, ar acima. */
    public BlockState getBlockState(BlockPos p) {
        int y = p.getY();
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (y > MIN_Y && y < 63) return Blocks.STONE.defaultBlockState();
        if (y == 63) return Blocks.GRASS_BLOCK.defaultBlockState();
        if (y == 64 && Math.floorMod(p.getX() * 31 + p.getZ() * 17, 5) == 0) return Blocks.SHORT_GRASS.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    /** Primeiro y acima do bloco mais alto que conta para o tipo (MOTION_BLOCKING: com colisão). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            BlockState s = getBlockState(new BlockPos(x, y, z));
            if (type == Heightmap.Types.MOTION_BLOCKING ? s.getBlock().collides() : !s.isAir()) return y + 1;
        }
        return MIN_Y;
    }
}
