// Stand-in (plain, not the real library): Minecraft player argument (@a, @s, @p, @r or a name).
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument players() {
        return new EntityArgument(false);
    }

    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String token;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // Any single character after '@' is accepted and no [...] options are read, while
            // Minecraft rejects unknown selector types.
            token = "@" + (reader.canRead() ? reader.read() : "");
        } else {
            // A UUID is read here as a plain word, and later it is matched only as a name.
            token = reader.readUnquotedString();
        }
        if (token.isEmpty() || token.equals("@")) throw new CommandSyntaxException("Invalid name or UUID");
        if (single && token.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return new EntitySelector(token);
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        return getPlayers(ctx, name).iterator().next();
    }
}
