// Stand-in (plain, not the real library): Brigadier double argument with a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType(double min, double max) implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Double.class); }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        double v = reader.readDouble();
        // On a range error the cursor stays past the number, while Brigadier moves it back to
        // where the number began.
        if (v < min || v > max) throw new CommandSyntaxException("Double must not be "
                + (v < min ? "less than " + min : "more than " + max) + ", found " + v);
        return v;
    }
}
