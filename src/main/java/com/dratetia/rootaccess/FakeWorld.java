/*
 * Shows one player fake block updates that repaint the terrain around them in a themed look, then
 * puts the real blocks back, without changing the server world. corrupt gets the visible positions
 * from collect, sorted nearest first and capped, and works out one fake state per position with
 * Theme.solid. A repeating scheduled task then runs three phases: spread the fakes, hold them with
 * ambience, then restore. The counters sent and restored are shared by the tick lambda and the end
 * callback, so the end callback re-sends real blocks only for positions not yet restored.
 */
package com.dratetia.rootaccess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * "Matriz": efeitos visuais que PARECEM destrutivos mas só mostram
 * blocos falsos para um jogador específico. Uma task agendada roda em múltiplos
 * estágios (1s pra "corromper" o terreno ao redor, pausa, 1s pra restaurar).
 * Nada fica no servidor de verdade - tudo é mandado via pacotes só pro jogador.
 */
public final class FakeWorld {

    /**
     * Each theme pairs a colour-coded action-bar hint with a rule in solid() that picks the fake
     * block for a position.
     */
    public enum Theme {
        TEXTURA("§dERRO: textura 'minecraft:block/*' não encontrada"),
        MATRIX("§aWake up, Neo..."),
        VAZIO("§8chunk_data.dat: 0 bytes"),
        COMANDO("§6o mundo agora roda em command blocks"),
        OURO("§eworld.setAllBlocks(GOLD)"),
        DIAMANTE("§bdrop_rate = 999999"),
        TNT("§cprimed = true"),
        BEDROCK("§7hardness = -1"),
        VIDRO("§fraio-x ativado");

        /**
         * Sent to the target's action bar once, when corrupt starts.
         */
        final String hint;

        Theme(String hint) {
            this.hint = hint;
        }

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * Matches against the lowercase id ignoring case, so "Matrix" gives MATRIX; unknown or
         * null input returns null, since equalsIgnoreCase(null) is false.
         */
        public static Theme parse(String s) {
            for (Theme t : values()) {
                if (t.id().equalsIgnoreCase(s)) return t;
            }
            return null;
        }

        /** Bloco falso que substitui o real neste tema (todo sólido vira isso). */
        BlockState solid(BlockPos p) {
            return switch (this) {
                // A checkerboard by the parity of x+y+z: (1,2,3) sums to 6, which is even, so it
                // is magenta, and any face neighbour flips the parity.
                case TEXTURA -> (((p.getX() + p.getY() + p.getZ()) & 1) == 0)
                        ? Blocks.CONCRETE.magenta().defaultBlockState()
                        : Blocks.CONCRETE.black().defaultBlockState();
                // floorMod keeps negative coordinates in 0..4, so about one position in five is
                // lime; (0,-1,0) gives -7, which maps to 3, so it is black.
                case MATRIX -> (Math.floorMod(p.getY() * 7 + p.getX() * 31 + p.getZ() * 17, 5) == 0)
                        ? Blocks.CONCRETE.lime().defaultBlockState()
                        : Blocks.CONCRETE.black().defaultBlockState();
                case VAZIO -> Blocks.BARRIER.defaultBlockState();
                // Residue 0 gives a chain block and 1 a repeating block, and the other five
                // residues give plain command blocks; for example (1,0,0) gives 1, so it is
                // repeating.
                case COMANDO -> switch (Math.floorMod(p.getX() + p.getZ() * 3 + p.getY() * 5, 7)) {
                    case 0 -> Blocks.CHAIN_COMMAND_BLOCK.defaultBlockState();
                    case 1 -> Blocks.REPEATING_COMMAND_BLOCK.defaultBlockState();
                    default -> Blocks.COMMAND_BLOCK.defaultBlockState();
                };
                case OURO -> Blocks.GOLD_BLOCK.defaultBlockState();
                // Below y 0 the deepslate ore is used, so the fake matches the deepslate layer.
                case DIAMANTE -> p.getY() < 0 ? Blocks.DEEPSLATE_DIAMOND_ORE.defaultBlockState()
                        : Blocks.DIAMOND_ORE.defaultBlockState();
                case TNT -> Blocks.TNT.defaultBlockState();
                case BEDROCK -> Blocks.BEDROCK.defaultBlockState();
                case VIDRO -> Blocks.GLASS.defaultBlockState();
            };
        }
    }

    /** duração em ticks da corrupção gradual e da restauração gradual. */
    private static final int SPREAD_TICKS = 20;
    /** limite de blocos alterados por efeito. */
    private static final int MAX_BLOCKS = 14_000;

    private FakeWorld() {
    }

    /**
     * radius bounds a sphere around the player's block and seconds sets the hold phase; every
     * packet goes only to this player's connection.
     */
    public static void corrupt(ServerPlayer target, Theme theme, int radius, int seconds) {
        ServerLevel level = target.level();
        BlockPos center = target.blockPosition();
        List<BlockPos> positions = collect(level, center, radius, theme);
        List<BlockState> fakes = new ArrayList<>(positions.size());
        for (BlockPos p : positions) {
            BlockState real = level.getBlockState(p);
            // no tema VAZIO o que não é bloco cheio some (vira ar) em vez de virar barrier
            BlockState fake = (theme == Theme.VAZIO && !real.isCollisionShapeFullBlock(level, p))
                    ? Blocks.AIR.defaultBlockState()
                    : theme.solid(p);
            fakes.add(fake);
        }

        final UUID id = target.getUUID();
        // hold is at least one tick even for zero or negative seconds; seconds 3 gives hold 60 and
        // total 20+60+20 = 100 ticks.
        final int hold = Math.max(1, seconds * 20);
        final int total = SPREAD_TICKS + hold + SPREAD_TICKS;
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // keep counters that change from tick to tick.
        final int[] sent = {0};
        final int[] restored = {0};

        Fx.actionbar(target, theme.hint);
        Fx.sound(target, SoundEvents.RESPAWN_ANCHOR_DEPLETE, 1f, 0.5f);

        Scheduler.repeat("visual:" + id, 1, total, (task, t) -> {
            ServerPlayer p = Scheduler.live(id);
            // The packets name positions in the original level, so the task cancels if the player
            // is offline or has changed dimension.
            if (p == null || p.level() != level) {
                task.cancel();
                return;
            }
            if (t < SPREAD_TICKS) {
                // corrompe gradualmente, do mais perto para o mais longe do alvo
                int upTo = (int) ((long) positions.size() * (t + 1) / SPREAD_TICKS);
                for (int i = sent[0]; i < upTo; i++) {
                    p.connection.send(new ClientboundBlockUpdatePacket(positions.get(i), fakes.get(i)));
                }
                sent[0] = upTo;
                // Every fifth spread tick plays a bit note with a random pitch between 0.5 and
                // 1.5.
                if (t % 5 == 0) Fx.sound(p, SoundEvents.NOTE_BLOCK_BIT, 0.6f, 0.5f + Fx.RNG.nextFloat());
            } else if (t >= SPREAD_TICKS + hold) {
                // restaura gradualmente, descorrompendo o que já foi enviado
                int k = t - SPREAD_TICKS - hold;
                // k counts from the first restore tick, and restore covers only what was sent;
                // with sent 1000, k=0 restores 50 and k=19 restores all.
                int upTo = (int) ((long) sent[0] * (k + 1) / SPREAD_TICKS);
                for (int i = restored[0]; i < upTo; i++) {
                    // This constructor reads the level's current state at the position, so the
                    // client gets the real block back.
                    p.connection.send(new ClientboundBlockUpdatePacket(level, positions.get(i)));
                }
                // max stops the counter from ever moving back, so restore never re-sends the same
                // range.
                restored[0] = Math.max(restored[0], upTo);
            } else {
                // The hold phase, between spread and restore.
                ambience(p, theme, positions, fakes, sent[0], t);
            }
        }, () -> {
            // ao fim da task, restaura o que ainda não foi restaurado
            ServerPlayer p = Scheduler.live(id);
            if (p == null || p.level() != level) return;
            // Covers indices sent but not yet restored, for example when the restore phase did not
            // finish.
            for (int i = restored[0]; i < sent[0]; i++) {
                p.connection.send(new ClientboundBlockUpdatePacket(level, positions.get(i)));
            }
        });
    }

    /**
     * Hold-phase effects for the one player: particles, occasional sounds and re-sent fakes. sent
     * bounds which indices are already on the client.
     */
    private static void ambience(ServerPlayer p, Theme theme, List<BlockPos> positions,
                                 List<BlockState> fakes, int sent, int t) {
        Vec3 eye = p.getEyePosition();
        if (t % 2 == 0) {
            for (int i = 0; i < 4; i++) {
                // Four particles every second tick land at random in a 10×5×10 box centred on the
                // eyes, with the particle type chosen by theme.
                Vec3 at = eye.add((Fx.RNG.nextDouble() - 0.5) * 10, (Fx.RNG.nextDouble() - 0.5) * 5,
                        (Fx.RNG.nextDouble() - 0.5) * 10);
                SimpleParticleType type = switch (theme) {
                    case MATRIX -> ParticleTypes.HAPPY_VILLAGER;
                    case VAZIO -> ParticleTypes.SCULK_SOUL;
                    case OURO, DIAMANTE -> ParticleTypes.GLOW;
                    case TNT -> ParticleTypes.SMOKE;
                    default -> ParticleTypes.ELECTRIC_SPARK;
                };
                p.level().sendParticles(p, type, true, false, at.x, at.y, at.z, 1, 0, 0.08, 0, 0);
            }
        }
        // Every 25 ticks one of three low-pitched sounds is picked at random.
        if (t % 25 == 0) {
            switch (Fx.RNG.nextInt(3)) {
                case 0 -> Fx.sound(p, SoundEvents.AMBIENT_CAVE, 0.5f, 0.6f);
                case 1 -> Fx.sound(p, SoundEvents.SCULK_SHRIEKER_SHRIEK, 0.4f, 0.6f);
                default -> Fx.sound(p, SoundEvents.RESPAWN_ANCHOR_DEPLETE, 0.5f, 0.6f);
            }
        }
        // reenvia blocos já corrompidos (reforça a ilusão) - só afeta esse jogador
        if (t % 7 == 0 && sent > 0) {
            for (int i = 0; i < 8; i++) {
                // The sent > 0 check matters because nextInt(0) throws; only already-corrupted
                // indices are picked, so nothing shows early.
                int idx = Fx.RNG.nextInt(sent);
                p.connection.send(new ClientboundBlockUpdatePacket(positions.get(idx), fakes.get(idx)));
            }
        }
    }

    /**
     * Keeps positions inside a sphere of radius r around c. A full block is kept only if it is
     * exposed; in VAZIO, a non-full block is also kept if it has no collision and no fluid.
     */
    private static List<BlockPos> collect(ServerLevel level, BlockPos c, int r, Theme theme) {
        List<BlockPos> out = new ArrayList<>();
        int r2 = r * r;
        BlockPos.MutableBlockPos n = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Squared distance avoids a square root: with r=2, the offset (1,1,1) gives 3,
                    // which is within 4, but (2,1,0) gives 5 and is dropped.
                    if (dx * dx + dy * dy + dz * dz > r2) continue;
                    BlockPos p = c.offset(dx, dy, dz);
                    if (level.isOutsideBuildHeight(p)) continue;
                    BlockState s = level.getBlockState(p);
                    if (s.isAir()) continue;
                    boolean full = s.isCollisionShapeFullBlock(level, p);
                    boolean decoration = theme == Theme.VAZIO && !full
                            && s.getCollisionShape(level, p).isEmpty()
                            && s.getFluidState().isEmpty();
                    // Partial blocks such as slabs are dropped unless they count as decoration.
                    if (!full && !decoration) continue;
                    // blocos cheios só entram se alguma face estiver exposta
                    if (full && !exposed(level, p, n)) continue;
                    out.add(p);
                }
            }
        }
        // mais perto do alvo primeiro
        out.sort(Comparator.comparingDouble(pos -> pos.distSqr(c)));
        // Because of the sort, the cap keeps the nearest MAX_BLOCKS; copying the subList gives an
        // independent list rather than a view.
        return out.size() > MAX_BLOCKS ? new ArrayList<>(out.subList(0, MAX_BLOCKS)) : out;
    }

    /** True se algum vizinho do bloco não é sólido opaco. */
    private static boolean exposed(ServerLevel level, BlockPos p, BlockPos.MutableBlockPos n) {
        for (Direction d : Direction.values()) {
            // One mutable position is reused for all six neighbours to avoid allocating a new one
            // for each.
            n.setWithOffset(p, d);
            if (!level.getBlockState(n).isSolidRender()) return true;
        }
        return false;
    }
}
