// Stand-in (plain, not the real library): Minecraft the items in use.
package net.minecraft.world.item;

public final class Items {
    public static final Item BREEZE_ROD = new Item("breeze_rod");
    public static final Item DIAMOND = new Item("diamond");

    private Items() {}
}
