// Stand-in (plain, not the real library): Brigadier float argument with a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float min, float max) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    public static float getFloat(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        float v = reader.readFloat();
        // On a range error the cursor stays past the number, while Brigadier moves it back to
        // where the number began.
        if (v < min || v > max) throw new CommandSyntaxException("Float must not be "
                + (v < min ? "less than " + min : "more than " + max) + ", found " + v);
        return v;
    }
}
