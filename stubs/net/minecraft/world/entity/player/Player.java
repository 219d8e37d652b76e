// Stand-in (plain, not the real library): Minecraft player: inventory, game mode, hands.
package net.minecraft.world.entity.player;

import net.minecraft.core.Holder;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    @Override
    protected double baseValue(Holder<Attribute> a) {
        return a == Attributes.MOVEMENT_SPEED ? 0.1 : super.baseValue(a);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** O stand-in não tem mão secundária: ela está sempre vazia. */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY;
    }

    public GameType gameMode() { return gameMode; }
    public void setGameMode(GameType mode) { gameMode = mode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** Joga a pilha no chão à frente dos olhos. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        // throwRandomly and prediction are ignored, and the item gets no throw motion or pickup
        // delay; Minecraft's drop gives it both.
        ItemEntity e = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }
}
