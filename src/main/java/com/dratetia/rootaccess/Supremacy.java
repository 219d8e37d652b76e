package com.dratetia.rootaccess;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.TeamColor;

/**
 * Modo Deus: o usuário vira um "criador" do mundo. A autoridade é visível
 * (escala maior, título, raios ao redor), o status fica oficialmente
 * registrado num time do scoreboard ({@code [CRIADOR]}), e os outros jogadores
 * sentem a presença: partículas ao redor, batidas graves e empurrões em quem chega perto.
 *
 * <p>Também centraliza os rituais comandados do usuário: anúncios em caixa alta,
 * o ajoelhamento divino, o julgamento de um jogador e a parada do tempo do mundo.
 */
public final class Supremacy {

    /**
     * Membership is kept only in memory, keyed by UUID. It survives a logout because onJoin checks
     * it again, and it empties when the JVM restarts or clear() runs. tick iterates this set, so
     * adding or removing entries from inside that loop would throw
     * ConcurrentModificationException.
     */
    private static final Set<UUID> GODS = new HashSet<>();
    private static final Identifier GOD_SCALE = RootAccess.id("deus");
    private static final String TEAM = "rootaccess_criador";
    private static final double GOD_SIZE = 2.5;

    private Supremacy() {}

    public static boolean isGod(Entity e) {
        return GODS.contains(e.getUUID());
    }

    /**
     * Returns the new state: true means the mode was just turned on.
     */
    public static boolean toggleGod(ServerPlayer admin) {
        if (isGod(admin)) {
            disableGod(admin);
            return false;
        }
        enableGod(admin);
        return true;
    }

    public static void enableGod(ServerPlayer admin) {
        // Added first so isGod is already true for anything the effects below trigger.
        GODS.add(admin.getUUID());
        ServerLevel level = admin.level();
        MinecraftServer server = level.getServer();
        Vec3 pos = admin.position();

        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            Fx.title(p, "§4§l⚠ ACESSO ROOT CONCEDIDO ⚠",
                    "§7" + Fx.name(admin) + " agora controla o código-fonte", 10, 60, 20);
            Fx.sound(p, SoundEvents.WITHER_SPAWN, 0.7f, 0.8f);
        }
        Fx.broadcast(Fx.TAG + "§c" + Fx.name(admin)
                + " §7obteve privilégios de §4§lROOT§7. Todas as leis da física agora são opcionais.");

        // quatro raios ao redor, em sequência, e partículas de totem
        for (int i = 0; i < 4; i++) {
            // Quarter turns: the bolts land at 0, 90, 180 and 270 degrees on a 4-block circle.
            double a = i * (Math.PI / 2);
            // The delays are 5, 11, 17 and 23 ticks.
            int delay = 5 + i * 6;
            // pos was captured at activation, so the bolts circle that spot even if the admin
            // moves away.
            Scheduler.later(delay, () -> Fx.lightning(level,
                    pos.add(Math.cos(a) * 4.0, 0.0, Math.sin(a) * 4.0)));
        }
        Fx.particles(level, ParticleTypes.TOTEM_OF_UNDYING, pos.add(0, 1.0, 0), 150, 0.6, 0.6);
        Fx.particles(level, ParticleTypes.SONIC_BOOM, pos.add(0, 1.0, 0), 1, 0, 0);

        // vira o "criador": maior, com brilho, e oficialmente no time vermelho
        Exploits.animateMod(admin, Attributes.SCALE, GOD_SCALE, GOD_SIZE - 1, 40, "deus-escala");
        // Uses the same modifier id and key as disableGod, which animates the value back to 0.0.
        admin.setGlowingTag(true);
        joinTeam(server, admin);
    }

    public static void disableGod(ServerPlayer admin) {
        GODS.remove(admin.getUUID());
        Exploits.animateMod(admin, Attributes.SCALE, GOD_SCALE, 0.0, 30, "deus-escala");
        admin.setGlowingTag(false);
        leaveTeam(admin.level().getServer(), admin);
        Fx.particles(admin.level(), ParticleTypes.LARGE_SMOKE, admin.position().add(0, 1.0, 0), 60, 0.6, 0.05);
        Fx.soundAll(admin.level(), admin.position(), SoundEvents.BEACON_DEACTIVATE, 1.0f, 0.5f);
        Fx.broadcast(Fx.TAG + "§7Sessão root de §f" + Fx.name(admin)
                + " §7encerrada. A física voltou ao normal... por enquanto.");
    }

    private static void joinTeam(MinecraftServer server, ServerPlayer admin) {
        ServerScoreboard sb = server.getScoreboard();
        PlayerTeam team = sb.getPlayerTeam(TEAM);
        // The team is reused if it exists. Prefix, color and display name are reapplied on every
        // call, so edits here reach an already existing team.
        if (team == null) team = sb.addPlayerTeam(TEAM);
        team.setPlayerPrefix(Component.literal("§4§l[CRIADOR] §r"));
        team.setColor(Optional.of(TeamColor.DARK_RED));
        team.setDisplayName(Component.literal("Criador"));
        sb.addPlayerToTeam(admin.getScoreboardName(), team);
    }

    private static void leaveTeam(MinecraftServer server, ServerPlayer admin) {
        ServerScoreboard sb = server.getScoreboard();
        PlayerTeam team = sb.getPlayerTeam(TEAM);
        // Removes the player only while they are still on this team; a player moved to another
        // team is left alone.
        if (team != null && team == sb.getPlayersTeam(admin.getScoreboardName())) {
            sb.removePlayerFromTeam(admin.getScoreboardName(), team);
        }
    }

    /**
     * Ao entrar no servidor: re-aplica a escala de quem ainda é deus, ou tira do
     * time do criador (e do brilho) quem ficou nele sem o modo ativo.
     */
    static void onJoin(ServerPlayer p) {
        if (isGod(p)) {
            // Set directly rather than animated, since the player has just appeared.
            Exploits.setMod(p, Attributes.SCALE, GOD_SCALE, GOD_SIZE - 1);
            return;
        }
        // A player can still be on the team without being in GODS, for example after a restart
        // emptied the set. This strips the leftover team and glow.
        PlayerTeam team = p.level().getServer().getScoreboard().getPlayersTeam(p.getScoreboardName());
        if (team != null && TEAM.equals(team.getName())) {
            leaveTeam(p.level().getServer(), p);
            p.setGlowingTag(false);
        }
    }

    // -------------------------------------------------------------- presença

    static void tick(MinecraftServer server) {
        // Skips all per-tick work when no one is a god.
        if (GODS.isEmpty()) return;
        int now = server.getTickCount();

        for (UUID id : GODS) {
            ServerPlayer god = server.getPlayerList().getPlayer(id);
            // Offline gods stay in GODS and are skipped here; spectators get no aura.
            if (god == null || god.isSpectator()) continue;
            ServerLevel level = god.level();
            // Ratio to the 1.8-block normal height. For example, a height of 3.6 gives size 2.0
            // and a flame orbit radius of 1.8.
            double size = god.getBbHeight() / 1.8; // proporção em relação à altura normal
            Vec3 base = god.position();

            // órbita rápida de chamas de alma ao redor dos pés
            if (now % 2 == 0) {
                // This runs every 2 ticks, so the angle advances 0.5 rad per run. The three flames
                // sit 120 degrees apart.
                double a = now * 0.25;
                for (int i = 0; i < 3; i++) {
                    double ang = a + i * Math.PI * 2 / 3;
                    Vec3 p = base.add(Math.cos(ang) * 0.9 * size, 0.1, Math.sin(ang) * 0.9 * size);
                    level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, p.x, p.y, p.z, 1, 0, 0, 0, 0);
                }
                level.sendParticles(new DustParticleOptions(0xAA0000, 1.5f),
                        base.x, base.y + god.getBbHeight() * 0.6, base.z,
                        2, 0.4 * size, 0.6 * size, 0.4 * size, 0);
            }
            // aura de poder: encantamento subindo, faíscas e pressão nos mortais
            if (now % 5 == 0) {
                level.sendParticles(ParticleTypes.ENCHANT,
                        base.x, base.y + god.getBbHeight() + 0.5, base.z,
                        6, 0.5, 0.2, 0.5, 1.0);
                for (ServerPlayer other : level.players()) {
                    // Creative players, spectators and other gods are never pushed.
                    if (other == god || isGod(other) || other.isSpectator() || other.isCreative()) continue;
                    double d = other.distanceTo(god);
                    // The push radius is 1.5 × size + 1. It is 2.5 blocks at size 1 and 4.0 at
                    // size 2.
                    if (d < 3.0 * size / 2 + 1.0) {
                        // Y is zeroed so the push is horizontal; a fixed 0.15 lift is added
                        // afterwards.
                        Vec3 away = other.position().subtract(base).multiply(1, 0, 1);
                        // Within 0.01 blocks horizontally (length squared below 1e-4) normalize
                        // has no usable direction, so +X is used instead.
                        away = away.lengthSqr() < 1.0e-4 ? new Vec3(1, 0, 0) : away.normalize();
                        Fx.motion(other, away.scale(0.35).add(0, 0.15, 0)); // empurrado por "tocar o Criador"
                        Fx.particles(level, ParticleTypes.ELECTRIC_SPARK, other.position().add(0, 1.0, 0), 8, 0.3, 0.1);
                        Fx.actionbar(other, "§4✖ §7Você não tem permissão para tocar no Criador.");
                    }
                }
            }
            // batida grave de perto (respiração do criador)
            if (now % 60 == 0) {
                for (ServerPlayer other : level.players()) {
                    if (other != god && other.distanceTo(god) < 24) {
                        Fx.soundAt(other, base, Fx.holder(SoundEvents.WARDEN_HEARTBEAT), 1.2f, 0.5f);
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------ comandados

    /** Anúncio em caixa alta: a sentença do soberano a todo o mundo. */
    public static void announce(MinecraftServer server, String message) {
        // Strikethrough spaces render as a horizontal rule.
        String bar = "§4§m                                                ";
        Fx.broadcast(bar);
        Fx.broadcast("   §c§l⚠ MENSAGEM DO ROOT ⚠");
        Fx.broadcast("   §f" + message);
        Fx.broadcast(bar);
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            Fx.title(p, "§c§l⚠ ROOT ⚠", "§f" + message, 10, 80, 20);
            Fx.sound(p, SoundEvents.ENDER_DRAGON_GROWL, 0.6f, 0.7f);
        }
    }

    /** Ajoelhamento divino: os alvos encolhem, olham fixo para o root e ficam lentos. */
    public static void kneel(List<ServerPlayer> targets, ServerPlayer admin, int seconds) {
        ServerLevel level = admin.level();
        Fx.particles(level, ParticleTypes.SONIC_BOOM, admin.position().add(0, 1.0, 0), 1, 0, 0);
        Fx.soundAll(level, admin.position(), SoundEvents.WARDEN_SONIC_BOOM, 2.0f, 0.6f);
        for (ServerPlayer p : targets) {
            // Ends a kneel already running first, so its onEnd cannot undo the new one.
            Scheduler.cancel("ajoelhar:" + p.getUUID());
            // The title stays for the whole kneel, seconds × 20 ticks.
            Fx.title(p, "§4§lAJOELHEM-SE", "§7diante do Criador", 5, seconds * 20, 10);
            Exploits.animateMod(p, Attributes.SCALE, Exploits.KNEEL, -0.65, 15, "ajoelhar-escala");
            Exploits.setMod(p, Attributes.MOVEMENT_SPEED, Exploits.KNEEL, -0.7);
            Exploits.stare(p, admin, seconds);
            Fx.sound(p, SoundEvents.WITHER_SPAWN, 0.5f, 1.5f);
            // The key includes the player's UUID, so each target gets its own timer.
            Scheduler.timer("ajoelhar:" + p.getUUID(), seconds * 20, () -> {
                Exploits.animateMod(p, Attributes.SCALE, Exploits.KNEEL, 0.0, 15, "ajoelhar-escala");
                Exploits.clearMod(p, Attributes.MOVEMENT_SPEED, Exploits.KNEEL);
            });
        }
    }

    /** Julgamento: o alvo é erguido, congelado, e o destino dele é decidido em raios. */
    public static void judgement(ServerPlayer target, ServerPlayer admin) {
        ServerLevel level = target.level();
        Vec3 base = target.position();
        Fx.motion(target, new Vec3(0, 0.9, 0)); // ergue o réu
        // The freeze waits 12 ticks so the upward push has lifted the target first. The target may
        // have left by then.
        Scheduler.later(12, () -> {
            if (!target.isRemoved()) Exploits.freeze(target, 6, false);
        });
        Exploits.stare(target, admin, 7);

        for (ServerPlayer p : level.getServer().getPlayerList().getPlayers()) {
            Fx.title(p, "§4§lJULGAMENTO", "§7o Criador está decidindo o destino de §f"
                    + Fx.name(target), 5, 120, 10);
        }
        for (int i = 0; i < 8; i++) {
            // Eighth turns: eight bolts 45 degrees apart on a 3.5-block circle, landing at ticks
            // 15 through 57.
            double a = i * (Math.PI / 4);
            Scheduler.later(15 + i * 6, () -> Fx.lightning(level,
                    base.add(Math.cos(a) * 3.5, 0.0, Math.sin(a) * 3.5)));
        }
        // Runs at tick 130. The 6-second freeze began at tick 12 and would end at 132, so the
        // unfreeze below comes slightly earlier.
        Scheduler.later(130, () -> {
            String[] verdicts = {
                    "§a§lPERDOADO",
                    "§c§lCONDENADO §7a cavar terra por 1000 anos",
                    "§e§lINOCENTE... §7por enquanto",
                    "§d§lSENTENÇA: §7virar uma galinha (em breve)"
            };
            String v = Fx.pick(verdicts);
            for (ServerPlayer p : level.getServer().getPlayerList().getPlayers()) {
                Fx.title(p, v, "", 5, 50, 15);
            }
            // If the target is gone, the verdict and bell still play at the original position.
            if (!target.isRemoved()) {
                Fx.particles(target.level(), ParticleTypes.TOTEM_OF_UNDYING,
                        target.position().add(0, 1.0, 0), 80, 0.5, 0.4);
                Exploits.unfreeze(target);
                Exploits.softLanding(target);
            }
            Fx.soundAll(level, base, SoundEvents.BELL_BLOCK, 2.0f, 0.5f);
        });
    }

    /** Para o tempo do mundo congelando todos exceto o comandante e os deuses. */
    public static void stopTime(MinecraftServer server, ServerPlayer admin, int seconds) {
        // Ends a stop already running first, so its finish callback cannot unfreeze this one.
        Scheduler.cancel("parartempo");
        // The global tick freeze is set here, and cleared only by the finish callback below.
        server.tickRateManager().setFrozen(true);
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            Fx.sound(p, SoundEvents.BELL_BLOCK, 1.0f, 0.5f);
            Fx.sound(p, SoundEvents.BEACON_DEACTIVATE, 1.0f, 0.5f);
            // Sounds reach everyone; only the admin and gods are left unfrozen and without
            // darkness.
            if (p == admin || isGod(p)) continue;
            Exploits.freeze(p, seconds, false);
            Fx.hiddenEffect(p, MobEffects.DARKNESS, seconds * 20, 0);
            Fx.title(p, "§f§lO TEMPO PAROU", "§7...para todos, menos para §c" + Fx.name(admin),
                    5, seconds * 20, 10);
        }
        // seconds + 1 runs: the first is at once, so the last comes seconds × 20 ticks later.
        Scheduler.repeat("parartempo", 20, seconds + 1, (task, elapsed) -> {
            // Looks the admin up by UUID on every run. A null result only skips the countdown; the
            // timer keeps going.
            ServerPlayer a = Scheduler.live(admin.getUUID());
            if (a != null) {
                // elapsed counts the runs, so with seconds = 5 the bar goes 5s, 4s ... 0s.
                Fx.actionbar(a, "§e⏸ §7Tempo parado: §f" + (seconds - elapsed) + "s");
            }
        }, () -> {
            server.tickRateManager().setFrozen(false);
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                Fx.sound(p, SoundEvents.BEACON_ACTIVATE, 1.0f, 0.7f);
                if (p != admin && !isGod(p)) {
                    Fx.title(p, "§7O tempo voltou a correr", "", 5, 30, 10);
                }
            }
        });
    }

    static void clear() {
        // This does not undo scale, glow or team. onJoin cleans up the team and glow later for
        // players no longer in the set.
        GODS.clear();
    }
}
