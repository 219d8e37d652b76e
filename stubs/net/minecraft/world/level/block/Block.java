// Stand-in (plain, not the real library): Minecraft block type with the shape flags the mod reads.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** full: colisão de cubo inteiro; collides: tem colisão; solidRender: opaco. */
public class Block {
    private final String id;
    private final boolean full, collides, solidRender;
    private final BlockState state = new BlockState(this);

    public Block(String id, boolean full, boolean collides, boolean solidRender) {
        this.id = id;
        this.full = full;
        this.collides = collides;
        this.solidRender = solidRender;
    }

    public BlockState defaultBlockState() {
        return state;
    }

    public boolean isFull() { return full; }
    public boolean collides() { return collides; }
    public boolean solidRender() { return solidRender; }

    @Override
    public String toString() {
        return id;
    }
}
