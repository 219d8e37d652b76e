// Stand-in (plain, not the real library): Brigadier parse result, kept for completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import java.util.Map;

// node: where the words before the last space end (null if they do not parse); args: parsed so far.
public record ParseResults<S>(String input, S source, ArgumentBuilder<S, ?> node, Map<String, Object> args) {
}
