// Stand-in (plain, not the real library): Minecraft chat click action.
package net.minecraft.network.chat;

public interface ClickEvent {
    record SuggestCommand(String command) implements ClickEvent {
    }

    record RunCommand(String command) implements ClickEvent {
    }
}
