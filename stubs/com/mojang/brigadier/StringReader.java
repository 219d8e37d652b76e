// Stand-in (plain, not the real library): Brigadier string reader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    public String readUnquotedString() { // letters, digits, _ - . +
        // Any Unicode letter or digit counts here, while Brigadier takes only ASCII letters and
        // digits.
        int s = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) cursor++;
        return string.substring(s, cursor);
    }

    public int readInt() throws CommandSyntaxException { return number("integer", Integer::parseInt); }
    public double readDouble() throws CommandSyntaxException { return number("double", Double::parseDouble); }
    public float readFloat() throws CommandSyntaxException { return number("float", Float::parseFloat); }

    // The token up to the next space as a plain number (digits, '.', '-'), else "Expected <kind>".
    private <N> N number(String kind, Function<String, N> parse) throws CommandSyntaxException {
        // Reads up to the next space, while Brigadier stops at the first character that is not a
        // digit, '.' or '-'. So "5abc" fails here, but Brigadier returns 5.
        int s = cursor;
        while (canRead() && peek() != ' ') cursor++;
        String t = string.substring(s, cursor);
        try {
            if (t.matches("[-.0-9]+")) return parse.apply(t);
        } catch (NumberFormatException e) { /* below */ }
        cursor = s;
        throw new CommandSyntaxException("Expected " + kind);
    }
}
