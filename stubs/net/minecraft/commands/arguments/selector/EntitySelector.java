// Stand-in (plain, not the real library): Minecraft a parsed player selector.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public record EntitySelector(String token) {
    private static final Random RANDOM = new Random();

    public List<ServerPlayer> findPlayers(CommandSourceStack src) {
        List<ServerPlayer> all = src.getServer().getPlayerList().getPlayers();
        // When the source has no entity, @p measures distance from 0, 0, 0.
        Vec3 at = src.getEntity() == null ? Vec3.ZERO : src.getEntity().position();
        return switch (token) {
            case "@a" -> List.copyOf(all);
            case "@s" -> src.getEntity() instanceof ServerPlayer p ? List.of(p) : List.of();
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> p.position().distanceToSqr(at))).stream().toList();
            case "@r" -> all.isEmpty() ? List.of() : List.of(all.get(RANDOM.nextInt(all.size())));
            // Tokens are compared only with names, ignoring case, while Minecraft also resolves
            // UUIDs.
            default -> all.stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(token)).toList();
        };
    }
}
