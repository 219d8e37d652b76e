// Stand-in (plain, not the real library): Brigadier builder, also used as the tree node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;
    SuggestionProvider<S> provider;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    T self() { return (T) this; }

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }

    public List<ArgumentBuilder<S, ?>> getArguments() { return children; }
    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }

    // Reads this node's word at r into args; false if it is not this literal.
    public boolean parse(StringReader r, Map<String, Object> args) throws CommandSyntaxException {
        if (type != null) args.put(name, type.parse(r));
        else if ((r.getRemaining() + " ").startsWith(name + " ")) r.setCursor(r.getCursor() + name.length());
        else return false;
        return true;
    }

    // What this node offers for the word being typed (b starts at that word).
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> ctx, SuggestionsBuilder b)
            throws CommandSyntaxException {
        if (provider != null) return provider.getSuggestions(ctx, b);
        return (type == null && name.startsWith(b.getRemainingLowerCase()) ? b.suggest(name) : b).buildFuture();
    }
}
