// Stand-in (plain, not the real library): Minecraft item type.
package net.minecraft.world.item;

public record Item(String id) {
}
