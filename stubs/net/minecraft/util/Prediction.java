// Stand-in (plain, not the real library): Minecraft who predicts an action.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
