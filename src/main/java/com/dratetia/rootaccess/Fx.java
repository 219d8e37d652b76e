/*
 * Static helpers that build effects: HUD packets for one connection, sounds as per-player packets
 * or world sounds, particle bursts and beams, visual-only lightning, motion sync and hidden potion
 * effects. A shared Random also produces noise strings, hex strings and random picks. Per-player
 * helpers write straight to that player's connection, while soundAll and the level particle
 * methods go through the ServerLevel to everyone nearby. broadcast and soundEveryone read
 * RootAccess.server() and do nothing while it is null, that is, outside the started-to-stopped
 * window.
 */
package com.dratetia.rootaccess;

import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Primitivos "na mão" do servidor: pacotes de HUD direto na conexão, som por
 * pacote dirigido, spawn manual de entidades, partículas em feixe.
 */
public final class Fx {

    /**
     * One Random shared by every helper here and by callers such as FakeWorld.
     */
    public static final Random RNG = new Random();

    /**
     * Colour-coded prefix, ending in a reset code, for callers to put in front of their messages.
     */
    public static final String TAG = "§8[§4§lROOT§8]§r ";

    private Fx() {
    }

    public static Component text(String s) {
        return Component.literal(s);
    }

    /* ---------------- HUD ---------------- */

    public static void title(ServerPlayer p, String title, String subtitle, int in, int stay, int out) {
        // Timings go first and the subtitle before the title, because the client shows a stored
        // subtitle when the title packet arrives.
        p.connection.send(new ClientboundSetTitlesAnimationPacket(in, stay, out));
        // A null subtitle becomes an empty literal, so the subtitle packet is still sent.
        p.connection.send(new ClientboundSetSubtitleTextPacket(text(subtitle == null ? "" : subtitle)));
        p.connection.send(new ClientboundSetTitleTextPacket(text(title)));
    }

    public static void actionbar(ServerPlayer p, String s) {
        p.connection.send(new ClientboundSetActionBarTextPacket(text(s)));
    }

    public static void msg(ServerPlayer p, String s) {
        p.sendSystemMessage(text(s));
    }

    public static void broadcast(Component c) {
        MinecraftServer server = RootAccess.server();
        // The false flag sends the message to chat rather than to the action bar.
        if (server != null) server.getPlayerList().broadcastSystemMessage(c, false);
    }

    public static void broadcast(String s) {
        broadcast(text(s));
    }

    /** Eco de comando estilo terminal root ("root@servidor~$ ..."). */
    public static void reply(CommandSourceStack src, String cmd, String result) {
        // false keeps the echo from being relayed to other operators; the supplier builds the text
        // only if it is needed.
        src.sendSuccess(() -> text("§2root@servidor§7:§9~§7$ §f" + cmd + " §8→ §a" + result), false);
    }

    public static void fail(CommandSourceStack src, String why) {
        src.sendFailure(text("§4[ROOT] §c" + why));
    }

    /* ---------------- sorte / ruído ---------------- */

    private static final String NOISE = "\u2588\u2593\u2592\u2591\u258c\u2590\u25a0\u25a1\u25aa\u25ab\u25d8\u25d9\u25b2\u25bc\u25c4\u25ba\u203b\u00a4\u00a7\u00b6\u00d8\u2206\u2211\u2260\u2248";

    /**
     * Each character is drawn uniformly from NOISE; len 0 or less returns an empty string.
     */
    public static String noise(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(NOISE.charAt(RNG.nextInt(NOISE.length())));
        return sb.toString();
    }

    /**
     * The result is the prefix plus random uppercase hex digits, so hex(4) is six characters long.
     */
    public static String hex(int digits) {
        StringBuilder sb = new StringBuilder("0x");
        for (int i = 0; i < digits; i++) sb.append("0123456789ABCDEF".charAt(RNG.nextInt(16)));
        return sb.toString();
    }

    public static <T> T pick(T[] arr) {
        // An empty array throws, because nextInt(0) rejects a bound of zero.
        return arr[RNG.nextInt(arr.length)];
    }

    /* ---------------- som ---------------- */

    public static Holder<SoundEvent> holder(SoundEvent s) {
        // Wraps the event so the Holder-based overloads and packets can take plain SoundEvent
        // constants.
        return BuiltInRegistries.SOUND_EVENT.wrapAsHolder(s);
    }

    /**
     * Som tocado na posição indicada, só para esse jogador (pacote dirigido).
     */
    public static void soundAt(ServerPlayer p, Vec3 pos, Holder<SoundEvent> s, float vol, float pitch) {
        // Sent only on this connection under MASTER; a fresh random seed varies sounds that have
        // several variants.
        p.connection.send(new ClientboundSoundPacket(s, SoundSource.MASTER, pos.x, pos.y, pos.z,
                vol, pitch, RNG.nextLong()));
    }

    /** Som pra UM jogador, à altura dos olhos. */
    public static void sound(ServerPlayer p, Holder<SoundEvent> s, float vol, float pitch) {
        soundAt(p, p.getEyePosition(), s, vol, pitch);
    }

    public static void sound(ServerPlayer p, SoundEvent s, float vol, float pitch) {
        sound(p, holder(s), vol, pitch);
    }

    public static void soundAll(ServerLevel level, Vec3 pos, Holder<SoundEvent> s, float vol, float pitch) {
        // A null player means no listener is excluded, so everyone in range hears it.
        level.playSound(null, pos.x, pos.y, pos.z, s, SoundSource.MASTER, vol, pitch);
    }

    public static void soundAll(ServerLevel level, Vec3 pos, SoundEvent s, float vol, float pitch) {
        soundAll(level, pos, holder(s), vol, pitch);
    }

    /** Som pra todos os jogadores online, tocado no ouvido de cada um. */
    public static void soundEveryone(Holder<SoundEvent> s, float vol, float pitch) {
        MinecraftServer server = RootAccess.server();
        if (server == null) return;
        // Each online player hears it at their own eye position, whatever their level.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) sound(p, s, vol, pitch);
    }

    public static void soundEveryone(SoundEvent s, float vol, float pitch) {
        soundEveryone(holder(s), vol, pitch);
    }

    /* ---------------- partículas ---------------- */

    public static <T extends ParticleOptions> void particles(ServerLevel level, T type, Vec3 pos,
                                                             int count, double spread, double speed) {
        // The same spread is used on all three axes.
        level.sendParticles(type, pos.x, pos.y, pos.z, count, spread, spread, spread, speed);
    }

    public static <T extends ParticleOptions> void particles(ServerLevel level, T type, Vec3 pos,
                                                             int count, double dx, double dy, double dz, double speed) {
        level.sendParticles(type, pos.x, pos.y, pos.z, count, dx, dy, dz, speed);
    }

    /** Partículas só pro jogador (force -> vê a distância toda). */
    public static <T extends ParticleOptions> void particlesFor(ServerPlayer p, T type, Vec3 pos,
                                                                int count, double spread, double speed) {
        // force is true, so the particles render beyond normal range; the packet goes only to p.
        p.level().sendParticles(p, type, true, false, pos.x, pos.y, pos.z, count, spread, spread, spread, speed);
    }

    /** Partículas forçadas a TODOS os jogadores. */
    public static <T extends ParticleOptions> void particlesForced(ServerLevel level, T type, Vec3 pos,
                                                                   int count, double dx, double dy, double dz, double speed) {
        level.sendParticles(type, true, true, pos.x, pos.y, pos.z, count, dx, dy, dz, speed);
    }

    /** Rastro de partículas ao longo do segmento. */
    public static <T extends ParticleOptions> void beam(ServerLevel level, T type,
                                                        Vec3 from, Vec3 to,
                                                        double step) {
        beam(level, type, from, to, step, false);
    }

    public static <T extends ParticleOptions> void beam(ServerLevel level, T type,
                                                        Vec3 from, Vec3 to,
                                                        double step, boolean forced) {
        // Steps along the unit direction: a 5-block segment with step 1 gives six particles, at t
        // = 0,1,2,3,4,5.
        var d = to.subtract(from);
        double len = d.length();
        // Near-zero length returns early, which avoids dividing by zero when normalising.
        if (len < 0.01) return;
        var dir = d.scale(1.0 / len);
        for (double t = 0; t <= len; t += step) {
            var p = from.add(dir.scale(t));
            if (forced) level.sendParticles(type, true, true, p.x, p.y, p.z, 1, 0, 0, 0, 0);
            else level.sendParticles(type, p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }
    }

    /* ---------------- spawn manual ---------------- */

    /** Relâmpago puramente visual. */
    public static void lightning(ServerLevel level, Vec3 pos) {
        // create can return null, and then nothing spawns.
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.COMMAND);
        if (bolt == null) return;
        // Visual-only lightning does no damage and lights no fire.
        bolt.setVisualOnly(true);
        bolt.setPos(pos);
        level.addFreshEntity(bolt);
    }

    /**
     * Aplica velocidade e sincroniza com o cliente: jogadores recebem o pacote
     * de motion direto, outras entidades são marcadas para sincronizar.
     */
    public static void motion(Entity e, Vec3 v) {
        e.setDeltaMovement(v);
        // Players get the motion packet at once; other entities are flagged for the normal sync.
        if (e instanceof ServerPlayer p) p.connection.send(new ClientboundSetEntityMotionPacket(p));
        else e.needsSync = true;
    }

    /** Efeito de poção sem partícula/ícone. */
    public static void hiddenEffect(LivingEntity e, Holder<MobEffect> effect,
                                    int ticks, int amplifier) {
        // The three false flags are ambient, visible particles and icon, so the effect shows no
        // particles and no icon.
        e.addEffect(new MobEffectInstance(effect, ticks, amplifier, false, false, false));
    }

    public static String name(Entity e) {
        return e.getName().getString();
    }
}
