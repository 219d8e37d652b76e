// Stand-in (plain, not the real library): Brigadier single suggestion.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() { return text; }
}
