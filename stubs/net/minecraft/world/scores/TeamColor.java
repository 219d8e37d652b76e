// Stand-in (plain, not the real library): Minecraft team colours.
package net.minecraft.world.scores;

public enum TeamColor {
    DARK_RED
}
