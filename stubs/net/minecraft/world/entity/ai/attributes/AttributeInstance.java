// Stand-in (plain, not the real library): Minecraft an entity's attribute: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Keeps a fixed base and recomputes getValue on every call, unlike Minecraft, whose base value can
 * be set and whose result is cached.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final double base;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute, double base) {
        this.attribute = attribute.value();
        this.base = base;
    }

    public AttributeModifier getModifier(Identifier id) {
        return modifiers.get(id);
    }

    public void addOrUpdateTransientModifier(AttributeModifier m) {
        modifiers.put(m.id(), m);
    }

    public void removeModifier(Identifier id) {
        modifiers.remove(id);
    }

    /** (base + Σ ADD_VALUE) · (1 + Σ ADD_MULTIPLIED_BASE) · Π (1 + ADD_MULTIPLIED_TOTAL), dentro da faixa. */
    public double getValue() {
        double add = base, mulBase = 1, mulTotal = 1;
        for (AttributeModifier m : modifiers.values()) {
            switch (m.operation()) {
                case ADD_VALUE -> add += m.amount();
                case ADD_MULTIPLIED_BASE -> mulBase += m.amount();
                case ADD_MULTIPLIED_TOTAL -> mulTotal *= 1 + m.amount();
            }
        }
        return attribute.sanitizeValue(add * mulBase * mulTotal);
    }
}
