// Stand-in (plain, not the real library): Minecraft the blocks the mod and the stand-in world use.
package net.minecraft.world.level.block;

public final class Blocks {
    /** Blocos de uma cor de cada, como o jogo agrupa as variantes coloridas. */
    public record ColorSet(Block magenta, Block black, Block lime) {
    }

    public static final Block AIR = new Block("air", false, false, false);
    public static final Block SHORT_GRASS = new Block("short_grass", false, false, false);
    public static final Block BARRIER = new Block("barrier", true, true, false);
    public static final Block GLASS = new Block("glass", true, true, false);
    public static final Block STONE = solid("stone");
    public static final Block GRASS_BLOCK = solid("grass_block");
    public static final Block BEDROCK = solid("bedrock");
    public static final Block TNT = solid("tnt");
    public static final Block GOLD_BLOCK = solid("gold_block");
    public static final Block DIAMOND_ORE = solid("diamond_ore");
    public static final Block DEEPSLATE_DIAMOND_ORE = solid("deepslate_diamond_ore");
    public static final Block COMMAND_BLOCK = solid("command_block");
    public static final Block CHAIN_COMMAND_BLOCK = solid("chain_command_block");
    public static final Block REPEATING_COMMAND_BLOCK = solid("repeating_command_block");
    public static final ColorSet CONCRETE = new ColorSet(solid("magenta_concrete"), solid("black_concrete"),
            solid("lime_concrete"));

    private Blocks() {}

    private static Block solid(String id) {
        return new Block(id, true, true, true);
    }
}
