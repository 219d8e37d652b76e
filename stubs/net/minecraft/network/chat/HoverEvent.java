// Stand-in (plain, not the real library): Minecraft chat hover action.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
