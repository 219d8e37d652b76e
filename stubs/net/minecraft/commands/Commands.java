// Stand-in (plain, not the real library): Minecraft the server's command dispatcher; building it fires CommandRegistrationCallback.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionLevel;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    public static final PermissionLevel LEVEL_GAMEMASTERS = new PermissionLevel(2);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** Cada comando que o servidor rodou, sem a barra. */
    private final List<String> performed = new ArrayList<>();

    public Commands() {
        // The selection is always DEDICATED and the build context is empty, whichever server is
        // running.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {}, CommandSelection.DEDICATED);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(PermissionLevel level) {
        return src -> level.check(src.permissions());
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public List<String> performed() {
        return performed;
    }

    /** Roda a linha; um erro de sintaxe ou de execução é contado à fonte, como no jogo. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        // Every line is recorded before it runs, including lines that then fail.
        performed.add(line);
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            // Only the bare message is sent, while Minecraft also shows the input up to where the
            // error lies.
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
            e.printStackTrace();
        }
    }
}
