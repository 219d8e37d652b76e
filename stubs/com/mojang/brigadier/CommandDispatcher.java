// Stand-in (plain, not the real library): Brigadier dispatcher (parse, execute, complete).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command", BAD = "Incorrect argument for command";
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> p = walk(root, input, 0, source, new HashMap<>());
        if (p.node().getCommand() == null) throw new CommandSyntaxException(UNKNOWN);
        return p.node().getCommand().run(new CommandContext<>(source, input, p.args()));
    }

    // Parses the words before the last space; completion offers that node's children.
    public ParseResults<S> parse(String input, S source) {
        try {
            ParseResults<S> p = walk(root, input.substring(0, Math.max(input.lastIndexOf(' '), 0)), 0, source, new HashMap<>());
            return new ParseResults<>(input, source, p.node(), p.args());
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(input, source, null, Map.of());
        }
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> p) {
        int start = p.input().lastIndexOf(' ') + 1;
        SuggestionsBuilder all = new SuggestionsBuilder(p.input(), start);
        CommandContext<S> ctx = new CommandContext<>(p.source(), p.input(), p.args());
        if (p.node() != null) for (ArgumentBuilder<S, ?> c : p.node().getArguments()) {
            if (c.getRequirement().test(p.source())) try {
                c.listSuggestions(ctx, new SuggestionsBuilder(p.input(), start)).join().getList().forEach(s -> all.suggest(s.getText()));
            } catch (CommandSyntaxException e) { /* adds nothing */ }
        }
        return all.buildFuture();
    }

    // Tries n's visible children on the word at pos, in order, backtracking on failure;
    // returns the node where the input ends, with the arguments read on the way.
    private ParseResults<S> walk(ArgumentBuilder<S, ?> n, String in, int pos, S src, Map<String, Object> args)
            throws CommandSyntaxException {
        int len = in.length();
        if (pos == len) return new ParseResults<>(in, src, n, args);
        CommandSyntaxException err = null;
        for (ArgumentBuilder<S, ?> c : n.getArguments()) {
            if (!c.getRequirement().test(src)) continue;
            StringReader r = new StringReader(in);
            r.setCursor(pos);
            Map<String, Object> a = new HashMap<>(args);
            try {
                if (!c.parse(r, a)) continue;
                int end = r.getCursor(); // must end at a space that is followed by more input
                if (end == pos || end < len && (in.charAt(end) != ' ' || end + 1 == len)) throw new CommandSyntaxException(BAD);
                return walk(c, in, Math.min(end + 1, len), src, a);
            } catch (CommandSyntaxException e) {
                if (err == null) err = e; // the first error of a child is the most relevant
            }
        }
        throw err != null ? err : new CommandSyntaxException(n == root ? UNKNOWN : BAD);
    }
}
