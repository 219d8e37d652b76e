// Stand-in (plain, not the real library): Minecraft living entity: attributes and effects; size follows SCALE.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    protected double baseValue(Holder<Attribute> a) {
        return a.value().defaultValue();
    }

    public AttributeInstance getAttribute(Holder<Attribute> a) {
        // Any attribute gets an instance on first use; Minecraft returns null for one the entity's
        // type does not register.
        return attributes.computeIfAbsent(a, k -> new AttributeInstance(k, baseValue(k)));
    }

    public double getAttributeValue(Holder<Attribute> a) {
        return getAttribute(a).getValue();
    }

    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE);
    }

    @Override
    public float getBbHeight() { return super.getBbHeight() * getScale(); }

    @Override
    public float getBbWidth() { return super.getBbWidth() * getScale(); }

    @Override
    public float getEyeHeight() { return super.getEyeHeight() * getScale(); }

    public boolean addEffect(MobEffectInstance e) {
        // This replaces any active instance and always reports true; Minecraft merges it with an
        // active effect and can refuse it.
        effects.put(e.getEffect(), e);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> e) {
        return effects.remove(e) != null;
    }

    public boolean hasEffect(Holder<MobEffect> e) {
        return effects.containsKey(e);
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    @Override
    public void tick() {
        effects.values().removeIf(e -> !e.tick());
    }
}
