// Stand-in (plain, not the real library): Brigadier int argument with a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int v = reader.readInt();
        // On a range error the cursor stays past the number, while Brigadier moves it back to
        // where the number began.
        if (v < min || v > max) throw new CommandSyntaxException("Integer must not be "
                + (v < min ? "less than " + min : "more than " + max) + ", found " + v);
        return v;
    }
}
