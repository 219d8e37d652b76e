// Stand-in (plain, not the real library): Minecraft custom NBT data on an item.
package net.minecraft.world.item.component;

import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record CustomData(CompoundTag tag) {
    public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) {
        stack.set(type, new CustomData(tag));
    }

    /** true se cada chave de {@code other} tem aqui o mesmo valor. */
    public boolean matchedBy(CompoundTag other) {
        for (String k : other.getAllKeys()) if (!Objects.equals(tag.get(k), other.get(k))) return false;
        return true;
    }
}
