// Stand-in (plain, not the real library): Minecraft result of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
