/*
 * Builds timed visual events on top of Scheduler, with each effect running as a repeat task whose
 * end callback chains into the next stage. fall computes a start point high above and to the side
 * of the impact point, moves a fixed distance toward it on every run, and draws a trail from the
 * previous position to the new one. When that task ends, impact adds a flash, expanding rings and
 * a one-time push, plus crater particles for corrupted stars. shower and apocalypse are repeat
 * tasks with fixed keys. On each run they pick a random online player and drop a star onto the
 * ground near that player.
 */
package com.dratetia.rootaccess;

import java.util.List;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.TrailParticleOption;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Efeitos em massa baseados em agendamento: chuva de estrelas, apocalipse e utilitários
 * de posição.
 */
public final class Stars {

    private Stars() {}

    /**
     * Shared suffix counter that gives every star, ring and crater task its own key, since repeat
     * cancels any task that already holds the same key.
     */
    private static int counter;

    private static final int CORRUPT_FROM = 0xF800F8;
    private static final int CORRUPT_TO = 0x30014A;
    private static final int CLEAN_FROM = 0xFFFFFF;
    private static final int CLEAN_TO = 0x33CCFF;

    // ============ Estrela cadente (agendada) ============

    /** Cria uma estrela caindo até {@code impact} ao longo de vários ticks, deixando rastro. */
    public static void fall(ServerLevel level, Vec3 impact, boolean corrupted) {
        int from = corrupted ? CORRUPT_FROM : CLEAN_FROM;
        int to = corrupted ? CORRUPT_TO : CLEAN_TO;

        // The start point is 26 to 40 blocks out horizontally at a random angle and 70 to 90
        // blocks up, so total is never zero and the division below is defined.
        double angle = Fx.RNG.nextDouble() * Math.PI * 2;
        double spread = 26 + Fx.RNG.nextDouble() * 14;
        Vec3 start = impact.add(Math.cos(angle) * spread,
                70 + Fx.RNG.nextDouble() * 20, Math.sin(angle) * spread);
        Vec3 dir = impact.subtract(start);
        double total = dir.length();
        // step is the unit vector toward impact. For example, a spread of 30 and a height of 80
        // give total ≈ 85.4 and ticks = ceil(85.4 / 3.2) = 27.
        Vec3 step = dir.scale(1.0 / total);
        double speedPerTick = 3.2;
        int ticks = (int) Math.ceil(total / speedPerTick);

        String key = "estrela:" + (counter++);
        Fx.soundEveryone(SoundEvents.FIREWORK_ROCKET_LAUNCH, 0.6F, 0.4F);

        // One-element arrays let the lambda update the distance travelled and the previous
        // position from one run to the next.
        double[] travelled = {0};
        Vec3[] prev = {start};
        // ticks + 1 runs make the last run reach total. In the example, runs 0 to 27 cover 0 to
        // 86.4 blocks, and the clamp pins the final value at 85.4. The end callback also fires if
        // the task is cancelled or throws, so the impact still happens in those cases.
        Scheduler.repeat(key, 1, ticks + 1, (task, tick) -> {
            double d = Math.min(total, travelled[0]);
            Vec3 pos = start.add(step.scale(d));
            // On the first run last equals start, so the first beam segment has zero length.
            Vec3 last = prev[0];

            // rabo colorido + corpo brilhante + partículas de destaque (visível de todos os lados)
            Fx.beam(level, new DustColorTransitionOptions(from, to, 1.6F), last, pos, 0.5, true);
            Fx.particlesForced(level, new TrailParticleOption(last, from, 8),
                    pos, 2, 0.2, 0.2, 0.2, 0);
            Fx.particlesForced(level, ParticleTypes.END_ROD, pos, 4, 0.12, 0.12, 0.12, 0.02);
            // flash colorido: de longe parece um ponto luminoso
            Fx.particlesForced(level, ColorParticleOption.create(ParticleTypes.FLASH, from), pos,
                    1, 0, 0, 0, 0);
            // tick is the run index, so the extra particles appear on every other run.
            if (corrupted && tick % 2 == 0) {
                Fx.particlesForced(level, ParticleTypes.SCULK_SOUL, pos, 2, 0.3, 0.3, 0.3, 0.01);
                Fx.particlesForced(level, ParticleTypes.ELECTRIC_SPARK, pos, 3, 0.25, 0.25, 0.25, 0.02);
            } else if (tick % 2 == 0) {
                Fx.particlesForced(level, ParticleTypes.FIREWORK, pos, 2, 0.2, 0.2, 0.2, 0.01);
            }
            if (tick % 3 == 0) {
                Fx.soundAll(level, pos, corrupted ? SoundEvents.WARDEN_SONIC_BOOM
                        : SoundEvents.FIREWORK_ROCKET_LAUNCH, 0.5F, corrupted ? 0.5F : 1.8F);
            }

            prev[0] = pos;
            travelled[0] += speedPerTick;
        }, () -> impact(level, impact, corrupted, from));
    }

    /**
     * Runs as the end callback of fall. color is the trail's starting color, reused for the flash
     * and the dust.
     */
    private static void impact(ServerLevel level, Vec3 at, boolean corrupted, int color) {
        // clarão visível de longe + cratera de partículas
        Fx.lightning(level, at);
        Fx.particles(level, ColorParticleOption.create(ParticleTypes.FLASH, color), at, 1, 0, 0);
        Fx.particles(level, ParticleTypes.EXPLOSION_EMITTER, at, 1, 0, 0);
        Fx.particles(level, new DustParticleOptions(color, 3.0F), at, 120, 1.5, 0.4);
        Fx.soundAll(level, at, SoundEvents.GENERIC_EXPLODE, 4.0F, 0.6F);
        if (corrupted) Fx.soundAll(level, at, SoundEvents.WARDEN_SONIC_BOOM, 3.0F, 0.7F);

        // anéis de choque que se expandem (visíveis de qualquer lado)
        Scheduler.repeat("estrela-onda:" + (counter++), 1, 24, (task, tick) -> {
            // The radius grows by 0.9 per run, from 1 to 21.7 over 24 runs. points = r * 10 keeps
            // the spacing near 2π/10 ≈ 0.63 blocks, so tick 23 draws 217 points.
            double r = 1.0 + tick * 0.9;
            int points = (int) (r * 10);
            for (int i = 0; i < points; i++) {
                double a = Math.PI * 2 * i / points;
                Vec3 ring = at.add(Math.cos(a) * r, 0.2, Math.sin(a) * r);
                level.sendParticles(corrupted ? ParticleTypes.SCULK_SOUL : ParticleTypes.END_ROD,
                        ring.x, ring.y, ring.z, 1, 0, 0.02, 0, 0);
                // Runs 0, 4, 8, 12, 16 and 20 add a colored dust ring on top of the base
                // particles.
                if (tick % 4 == 0) {
                    level.sendParticles(new DustColorTransitionOptions(color,
                            corrupted ? CORRUPT_TO : CLEAN_TO, 1.4F),
                            ring.x, ring.y, ring.z, 1, 0, 0, 0, 0);
                }
            }
            // Only the first run pushes entities, so each living entity within the 12-block cube
            // around the impact is launched once.
            if (tick == 0) {
                // empurrão radial + queda lenta em todas as entidades vivas próximas
                for (Entity e : level.getEntities((Entity) null,
                        new AABB(at, at).inflate(6), ent -> ent instanceof LivingEntity && ent.isAlive())) {
                    Vec3 push = e.position().subtract(at);
                    // An entity standing within 0.01 blocks of the center would give a vector that
                    // cannot be normalized, so it is sent straight up with a velocity of 0.9 + 0.5
                    // = 1.4.
                    if (push.lengthSqr() < 1.0E-4) push = new Vec3(0, 1, 0);
                    push = push.normalize().scale(0.9).add(0, 0.5, 0);
                    Fx.motion(e, push);
                    if (e instanceof LivingEntity le) {
                        le.resetFallDistance();
                        Fx.hiddenEffect(le, MobEffects.SLOW_FALLING, 160, 0);
                        if (corrupted && e instanceof ServerPlayer sp) {
                            Fx.hiddenEffect(sp, MobEffects.NAUSEA, 120, 0);
                            Fx.hiddenEffect(sp, MobEffects.DARKNESS, 80, 0);
                        }
                    }
                }
            }
        }, null);

        // cratera corrompida: partículas aleatórias no chão ao redor do impacto
        if (corrupted) {
            // Runs every 4 ticks for 30 runs, about 120 ticks, scattering 6 points per run across
            // a 6 by 6 square.
            Scheduler.repeat("estrela-cratera:" + (counter++), 4, 30, (task, index) -> {
                for (int i = 0; i < 6; i++) {
                    Vec3 g = at.add((Fx.RNG.nextDouble() - 0.5) * 6, 0.1,
                            (Fx.RNG.nextDouble() - 0.5) * 6);
                    level.sendParticles(ParticleTypes.SCULK_CHARGE_POP, g.x, g.y, g.z, 1, 0, 0.05, 0, 0.02);
                    level.sendParticles(new DustParticleOptions(color, 1.5F), g.x, g.y + 0.5, g.z, 1, 0, 0.1, 0, 0.03);
                }
            }, null);
        }
    }

    /** Chuva de estrelas: uma queda a cada poucos ticks, perto de jogadores aleatórios. */
    public static void shower(ServerLevel level, int seconds, boolean corrupted) {
        // A running shower ends first, so its end message comes before the new start message.
        Scheduler.cancel("chuva-estrelas");
        Fx.broadcast(Fx.TAG + (corrupted
                ? "§5§lCHUVA DE METEOROS CORROMPIDOS §7iniciada."
                : "§b§lCHUVA DE ESTRELAS §7iniciada."));
        // One star every 10 ticks for seconds*2 runs, so two per second.
        Scheduler.repeat("chuva-estrelas", 10, seconds * 2, (task, index) -> {
            var players = level.getServer().getPlayerList().getPlayers();
            // Skipped runs still count toward seconds * 2, so with no players or players in other
            // levels the shower drops fewer stars.
            if (players.isEmpty()) return;
            ServerPlayer target = players.get(Fx.RNG.nextInt(players.size()));
            if (target.level() != level) return;
            // The offset is up to ±15 blocks on x and z. The height comes from groundBelow.
            Vec3 near = target.position().add(
                    (Fx.RNG.nextDouble() - 0.5) * 30, 0, (Fx.RNG.nextDouble() - 0.5) * 30);
            fall(level, groundBelow(level, near), corrupted);
        }, () -> Fx.broadcast(Fx.TAG + "§7A chuva de estrelas acabou."));
    }

    /** Topo do terreno no ponto dado (para o impacto acertar o chão). */
    public static Vec3 groundBelow(ServerLevel level, Vec3 pos) {
        // Math.floor picks the correct column for negative coordinates, where a plain int cast
        // would round toward zero, for example turning -0.5 into 0 instead of -1.
        int x = (int) Math.floor(pos.x);
        int z = (int) Math.floor(pos.z);
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        // x and z keep their fractional parts; only y snaps to the heightmap surface.
        return new Vec3(pos.x, y, pos.z);
    }

    /** Ponto para onde o admin está olhando (alcance longo). */
    public static Vec3 aimPoint(ServerPlayer admin) {
        // The range is 160 blocks with fluids ignored. If nothing is hit, the result is the end of
        // the ray.
        return admin.pick(160, 0, false).getLocation();
    }

    // ============ Apocalipse ============

    /** Evento em massa de duração limitada: títulos, sons, corrupção visual, tempestade e meteoros corrompidos. */
    public static void apocalypse(MinecraftServer server, int seconds) {
        // Ends a running apocalypse first, so its end (weather clear) cannot undo this one.
        Scheduler.cancel("apocalipse");
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // The stay time is seconds * 20 ticks, so the title lasts the whole event.
            Fx.title(p, "§4§lFIM DA REALIDADE", "§7o Criador corrompeu o mundo", 10, seconds * 20, 20);
            Fx.sound(p, SoundEvents.WITHER_SPAWN, 1.0F, 0.5F);
            Fx.sound(p, SoundEvents.ENDER_DRAGON_GROWL, 0.8F, 0.4F);
            FakeWorld.corrupt(p, Fx.RNG.nextBoolean()
                    ? FakeWorld.Theme.VAZIO : FakeWorld.Theme.TEXTURA, 12, seconds);
        }
        // céu de tempestade
        Exploits.runSilently(server, "weather thunder");
        // Runs every 6 ticks for seconds * 3 runs. For example, seconds = 60 gives 180 stars over
        // 1080 ticks, which is 54 seconds.
        Scheduler.repeat("apocalipse", 6, seconds * 3, (task, index) -> {
            var players = server.getPlayerList().getPlayers();
            if (players.isEmpty()) return;
            // chuva de estrelas corrompidas em massa
            ServerPlayer target = players.get(Fx.RNG.nextInt(players.size()));
            // Uses the target's own level, so stars fall in whatever dimension the chosen player
            // is in.
            ServerLevel level = target.level();
            Vec3 near = target.position().add(
                    (Fx.RNG.nextDouble() - 0.5) * 30, 0, (Fx.RNG.nextDouble() - 0.5) * 30);
            fall(level, groundBelow(level, near), true);
            // Every fourth run, about every 24 ticks, all players get brief darkness and a noise
            // action bar.
            if (index % 4 == 0) {
                // ataque de estática ocasional
                for (ServerPlayer p : players) {
                    Fx.hiddenEffect(p, MobEffects.DARKNESS, 40, 0);
                    Fx.actionbar(p, "§4" + Fx.noise(28));
                }
            }
        }, () -> {
            // The end callback runs on normal completion and on cancel alike, which is why the
            // next apocalypse cancels the old one before it sets thunder.
            Exploits.runSilently(server, "weather clear");
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                Fx.title(p, "§a§lREALIDADE RESTAURADA", "§7...dessa vez", 10, 50, 20);
                Fx.sound(p, SoundEvents.BEACON_ACTIVATE, 1.0F, 1.0F);
            }
            Fx.broadcast(Fx.TAG + "§7O apocalipse acabou. O mundo foi restaurado do backup.");
        });
    }
}
