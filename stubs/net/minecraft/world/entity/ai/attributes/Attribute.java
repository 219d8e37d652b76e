// Stand-in (plain, not the real library): Minecraft attribute with its default and range.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue, double min, double max) {
    public double sanitizeValue(double v) {
        return Double.isNaN(v) ? min : Math.clamp(v, min, max);
    }
}
