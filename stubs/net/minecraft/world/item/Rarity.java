// Stand-in (plain, not the real library): Minecraft item rarity.
package net.minecraft.world.item;

public enum Rarity {
    EPIC
}
