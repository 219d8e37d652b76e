// Stand-in (plain, not the real library): Minecraft server level: entities, day time, and what clients are sent (particles, sounds, spawns).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime = 6000;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long t) { dayTime = t; }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList();
    }

    /** Entidades que não são jogadores, na ordem em que entraram. */
    public List<Entity> getAllEntities() {
        return entities;
    }

    @Override
    public boolean addFreshEntity(Entity e) {
        entities.add(e);
        // Every player in the level gets the spawn at any distance, where Minecraft sends it only
        // to players tracking the entity within range.
        broadcast(e.position(), Double.MAX_VALUE, new ClientboundAddEntityPacket(e));
        return true;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        for (Entity e : players()) if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    /** Jogadores a até 32 blocos recebem (512 com force). */
    public <T extends ParticleOptions> int sendParticles(T type, boolean force, boolean alwaysShow, double x, double y, double z,
                                                         int count, double dx, double dy, double dz, double speed) {
        // The offsets, speed and alwaysShow are ignored, and the packet carries only type,
        // position and count, where Minecraft's also carries the offsets, speed and flags.
        return broadcast(new Vec3(x, y, z), force ? 512 : 32, new ClientboundLevelParticlesPacket(type, x, y, z, count));
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z,
                                                         int count, double dx, double dy, double dz, double speed) {
        return sendParticles(type, false, false, x, y, z, count, dx, dy, dz, speed);
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer p, T type, boolean force, boolean alwaysShow,
                                                             double x, double y, double z, int count,
                                                             double dx, double dy, double dz, double speed) {
        if (p.level() != this || p.position().distanceTo(new Vec3(x, y, z)) > (force ? 512 : 32)) return false;
        p.connection.send(new ClientboundLevelParticlesPacket(type, x, y, z, count));
        return true;
    }

    /** Ouvido a até 16 blocos × volume (mínimo 16); {@code except} não recebe. */
    public void playSound(Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source,
                          float volume, float pitch) {
        // The seed is always 0, where Minecraft draws a random seed for each sound.
        Packet packet = new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch, 0L);
        for (ServerPlayer p : players()) {
            if (p != except && p.position().distanceTo(new Vec3(x, y, z)) <= 16 * Math.max(1f, volume)) p.connection.send(packet);
        }
    }

    private int broadcast(Vec3 at, double range, Packet packet) {
        int n = 0;
        for (ServerPlayer p : players()) {
            if (p.position().distanceTo(at) <= range) {
                p.connection.send(packet);
                n++;
            }
        }
        return n;
    }

    /** Um tick: o dia anda e as entidades vivem, menos com o tempo congelado (jogadores seguem). */
    public void tick(boolean frozen) {
        if (!frozen) {
            dayTime++;
            for (Entity e : List.copyOf(entities)) e.tick();
        }
        for (ServerPlayer p : players()) p.tick();
    }
}
