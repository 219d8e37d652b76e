// Stand-in (plain, not the real library): Minecraft text style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean bold, Boolean italic, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null, null);

    public Style withClickEvent(ClickEvent e) {
        return new Style(color, bold, italic, e, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent e) {
        return new Style(color, bold, italic, clickEvent, e);
    }

    public Style withItalic(Boolean on) {
        return new Style(color, bold, on, clickEvent, hoverEvent);
    }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.BOLD) return new Style(color, true, italic, clickEvent, hoverEvent);
        if (f == ChatFormatting.ITALIC) return withItalic(true);
        // Every other format, even UNDERLINE or RESET, is taken as the colour; Minecraft treats
        // those separately.
        return new Style(f, bold, italic, clickEvent, hoverEvent);
    }
}
