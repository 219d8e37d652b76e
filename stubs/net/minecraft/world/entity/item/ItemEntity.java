// Stand-in (plain, not the real library): Minecraft dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private boolean neverPickUp;

    public ItemEntity(EntityType<ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityTypes.ITEM, level);
        setPos(x, y, z);
        item = stack;
    }

    public void setNeverPickUp() {
        neverPickUp = true;
    }

    public boolean hasPickUpDelay() {
        // Only setNeverPickUp makes this true here; Minecraft also reports true while an ordinary
        // pickup delay counts down.
        return neverPickUp;
    }

    public ItemStack getItem() {
        return item;
    }
}
