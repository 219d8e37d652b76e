// Stand-in (plain, not the real library): Minecraft item data component type.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
