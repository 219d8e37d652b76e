/*
 * Checks the rules that the subcommands share: the Scheduler's delays, repeats, end callbacks,
 * error handling and cancellation; how targets are chosen; which inputs are refused; the wand's
 * cooldown and mode cycle; and how fake block views are restored. Results are read from the same
 * packets and attributes that RootAccessTest uses.
 */
package com.dratetia.rootaccess;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RulesTest extends Base {

    @Test // Scheduler: delay, interval, runs, onEnd once, throwing step, cancel by key and suffix, timer reset
    void scheduler() {
        List<String> log = new ArrayList<>();
        // Runs once, 3 ticks from now.
        Scheduler.later(3, () -> log.add("later@" + server.getTickCount()));
        // Runs every 2 ticks, 3 times, starting on the first tick: the log gets r0@1, r1@3, r2@5
        // and then rEnd.
        Scheduler.repeat("r:x", 2, 3, (t, i) -> log.add("r" + i + "@" + server.getTickCount()), () -> log.add("rEnd"));
        // A count of 0 keeps these running until cancelled, and cancelling runs their end
        // callback.
        for (String k : List.of("a:u1", "b:u1", "c:u2")) Scheduler.repeat(k, 1, 0, (t, i) -> {}, () -> log.add(k));
        // A step that throws is counted once in errorCount and ends its task, which logs boomEnd
        // on tick 1.
        Scheduler.repeat("boom", 1, 0, (t, i) -> { throw new IllegalStateException("x"); }, () -> log.add("boomEnd"));
        int errors = Scheduler.errorCount();
        tick(6);
        assertEquals(errors + 1, Scheduler.errorCount());
        // Cancels every key ending in u1, here a:u1 and b:u1, and leaves c:u2 running.
        Scheduler.cancelSuffix("u1");
        assertTrue(Scheduler.running("c:u2"));
        Scheduler.cancel("c:u2");
        // Cancelling a key that is no longer running does nothing more: c:u2 is logged only once.
        Scheduler.cancel("c:u2");
        assertFalse(Scheduler.running("c:u2"));
        Scheduler.timer("t", 5, () -> log.add("t1"));
        // Setting key t again restarts its delay: t1 is logged before the fifth tick and t2 only
        // on it.
        Scheduler.timer("t", 5, () -> log.add("t2"));
        tick(4);
        // Tasks due on the same tick run in the order they were added, which puts later@3 before
        // r1@3 and r0@1 before boomEnd.
        assertEquals(List.of("r0@1", "boomEnd", "later@3", "r1@3", "r2@5", "rEnd", "a:u1", "b:u1", "c:u2", "t1"), log);
        tick(1);
        assertEquals("t2", log.getLast());
    }

    @Test // targets: @a spares the admin and gods; a lone target is used as is
    void targets() {
        // @a covers Steve and Alex but not Admin, whose speed stays 0.1 while theirs doubles to
        // 0.2.
        cmd(admin, "velocidade @a 2");
        assertEquals(0.1, at(admin, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(0.2, at(steve, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(0.2, at(alex, Attributes.MOVEMENT_SPEED), 1e-9);
        cmd(admin, "deus");
        // Run from the console, @a still skips Admin once he is in god mode: his gravity stays
        // 0.08 while Steve's halves to 0.04.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/root gravidade @a 0.5");
        assertEquals(0.08, at(admin, Attributes.GRAVITY), 1e-9);
        assertEquals(0.04, at(steve, Attributes.GRAVITY), 1e-9);
        // @s names Admin alone, and a lone target is used even when it is Admin, tripling his
        // speed to 0.3.
        cmd(admin, "velocidade @s 3");
        assertEquals(0.3, at(admin, Attributes.MOVEMENT_SPEED), 1e-9);
        assertTrue(txt(admin).contains("player.speed *= 3.0 --alvo Admin"));
    }

    @Test // refused: page 6, out of range, unknown theme, same player twice, no valid targets, non-operator
    void refused() {
        // Refused in turn: page 6 above the limit of 5, size 20 above 16, an unknown theme, the
        // same player twice and a kneel with no valid target.
        for (String c : List.of("ajuda 6", "tamanho Steve 20", "visual Steve arcoiris", "trocar Steve Steve", "ajoelhar @s"))
            cmd(admin, c);
        // Steve is not an operator, so the command does not exist for him and nothing about him
        // changes.
        cmd(steve, "deus");
        String a = txt(admin);
        assertTrue(a.contains("Integer must not be more than 5, found 6"), a);
        assertTrue(a.contains("Double must not be more than 16.0, found 20.0"), a);
        assertTrue(a.contains("tema desconhecido: arcoiris. Use: textura, matrix, vazio, comando, ouro, diamante, tnt, bedrock, vidro"), a);
        assertTrue(a.contains("escolha dois jogadores diferentes"), a);
        assertTrue(a.contains("nenhum alvo válido"), a);
        assertFalse(a.contains("root@servidor"), a);
        assertTrue(txt(steve).contains("Unknown or incomplete command"));
        assertEquals(1.0, at(steve, Attributes.SCALE));
        assertNull(server.getScoreboard().getPlayersTeam("Steve"));
        assertEquals(4.0, steve.getZ());
        assertTrue(got(steve, ClientboundBlockUpdatePacket.class).isEmpty());
    }

    @Test // wand: 5-tick cooldown, sneak cycles the 10 modes and wraps, RAIO strikes where aimed, quitting forgets, a second shrink holds
    void wandCooldownAndModes() {
        cmd(admin, "cetro");
        // The first sneak-use switches to Congelar; the immediate second one and the one 4 ticks
        // later fall within the 5-tick cooldown and do nothing.
        use(admin, true);
        use(admin, true);
        tick(4);
        use(admin, true);
        // Three more switches, 5 ticks apart, reach the fourth mode, Raio.
        for (int i = 0; i < 3; i++) {
            tick(5);
            use(admin, true);
        }
        // Aiming straight up hits nothing, so the bolt falls at the aim's end: eye height 64 +
        // 1.62 plus a reach of 128.
        admin.setXRot(-90);
        tick(5);
        assertEquals(InteractionResult.SUCCESS, use(admin, false));
        LightningBolt bolt = ents(LightningBolt.class).getFirst();
        assertEquals(65.62 + 128, bolt.getY(), 0.01);
        // Six more switches: with the bar from the Raio use that makes 11 bars, and after 10
        // switches the last one shows the starting mode again, so the cycle of 10 wraps.
        for (int i = 0; i < 6; i++) {
            tick(5);
            use(admin, true);
        }
        List<String> bars = got(admin, ClientboundSetActionBarTextPacket.class).stream().map(b -> b.text().getString()).toList();
        assertEquals(11, bars.size());
        assertEquals("§5[Cetro] §7modo: §bCongelar (10s)", bars.get(0));
        assertEquals("§5[Cetro] §7modo: §fRaio (só visual)", bars.get(3));
        assertEquals("§5[Cetro] §7modo: §eLançar para o céu", bars.get(10));
        tick(5);
        use(admin, true);
        // After rejoining, a new wand's first switch gives Congelar again, so the mode was not
        // kept.
        server.getPlayerList().remove(admin);
        admin = Main.join(server, "Admin");
        cmd(admin, "cetro");
        use(admin, true);
        assertTrue(txt(admin).contains("modo: §bCongelar"), txt(admin));
        admin.setXRot(20); // aims low enough to hit Steve small too
        // One switch to Encolher, then two uses on Steve: his scale stays at 0.25 instead of
        // shrinking again.
        for (boolean sneak : new boolean[]{true, false, false}) { // Encolher, twice on Steve: he stays small
            tick(5);
            use(admin, sneak);
        }
        assertEquals(0.25, at(steve, Attributes.SCALE), 1e-9);
    }

    @Test // FakeWorld: theme parsing (any case, VAZIO blanks decorations), a replaced effect restores what it sent, all restored at the end
    void fakeWorldRestore() {
        var level = server.overworld();
        // VAZIO in capitals is read as the theme, and its fake blocks are only barriers and air.
        cmd(admin, "visual Steve VAZIO 3 1");
        tick(5);
        var first = got(steve, ClientboundBlockUpdatePacket.class);
        assertFalse(first.isEmpty());
        assertTrue(first.stream().allMatch(b -> Set.of("barrier", "air").contains(b.blockState().toString())));
        assertTrue(first.stream().anyMatch(b -> b.blockState().isAir()));
        clear();
        // Switching to ouro first sends back the real world states, the very same instances, for
        // exactly the positions the VAZIO run changed.
        cmd(admin, "visual Steve ouro 3 1");
        var back = got(steve, ClientboundBlockUpdatePacket.class);
        assertEquals(first.stream().map(ClientboundBlockUpdatePacket::pos).collect(Collectors.toSet()),
                back.stream().map(ClientboundBlockUpdatePacket::pos).collect(Collectors.toSet()));
        back.forEach(b -> assertSame(level.getBlockState(b.pos()), b.blockState()));
        clear();
        // Over the gold run's 62 ticks some gold is shown, and the last state sent for each
        // position is the real one, so ending restores everything; Alex never sees any of it.
        tick(62);
        Map<BlockPos, BlockState> last = new HashMap<>();
        var all = got(steve, ClientboundBlockUpdatePacket.class);
        all.forEach(b -> last.put(b.pos(), b.blockState()));
        assertTrue(all.stream().anyMatch(b -> b.blockState().toString().equals("gold_block")));
        last.forEach((pos, s) -> assertSame(level.getBlockState(pos), s, pos.toString()));
        assertTrue(got(alex, ClientboundBlockUpdatePacket.class).isEmpty());
    }
}
