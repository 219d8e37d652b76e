// Stand-in (plain, not the real library): Minecraft the entity types in use.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", 0f, 0f, 0f, LightningBolt::new);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25f, 0.25f, 0.2f, ItemEntity::new);
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie", 0.6f, 1.95f, 1.74f, LivingEntity::new);
    /**
     * With a null factory, create throws here; Minecraft's player type returns null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6f, 1.8f, 1.62f, null);

    private EntityTypes() {}
}
