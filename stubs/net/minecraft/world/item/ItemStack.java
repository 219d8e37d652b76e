// Stand-in (plain, not the real library): Minecraft item stack with data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * On EMPTY this gives null; Minecraft's empty stack reports the air item.
     */
    public Item getItem() { return item; }
    public int getCount() { return count; }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public ItemStack copy() {
        ItemStack s = new ItemStack(item, count);
        s.components.putAll(components);
        return s;
    }

    @Override
    public String toString() {
        return isEmpty() ? "-" : count + " " + item.id();
    }
}
