// Stand-in (plain, not the real library): Minecraft hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
