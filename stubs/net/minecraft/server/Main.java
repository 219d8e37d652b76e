// Stand-in (plain, not the real library): the host's part — a Minecraft server with Fabric Loader,
// driven from standard input as players and the console would act. Not the real server.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public final class Main {
    /** Os jogadores conhecidos: lugar no chão e nível de permissão (Admin é operador). */
    private static final Map<String, double[]> SPOTS = Map.of(
            "Admin", new double[]{0, 64, 0, 2}, "Steve", new double[]{0, 64, 4, 0}, "Alex", new double[]{6, 64, 6, 0});

    private Main() {}

    /** Como o Fabric Loader: lê fabric.mod.json e chama o onInitialize do entrypoint "main". */
    public static void loadMods() throws Exception {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the first class in the main list is instantiated; Fabric Loader calls every
            // main entrypoint of every mod.
            Matcher m = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
            if (!m.find()) throw new IllegalStateException("fabric.mod.json sem entrypoint main");
            ((ModInitializer) Class.forName(m.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    /** Servidor no ar com Admin, Steve, Alex e um zumbi; Admin olha para os outros (para +Z). */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        server.start();
        for (String name : List.of("Admin", "Steve", "Alex")) join(server, name);
        LivingEntity mob = EntityTypes.ZOMBIE.create(server.overworld(), EntitySpawnReason.COMMAND);
        mob.setPos(-3, 64, 8);
        server.overworld().addFreshEntity(mob);
        return server;
    }

    public static ServerPlayer join(MinecraftServer server, String name) {
        double[] s = SPOTS.getOrDefault(name, new double[]{0, 64, -4, 0});
        ServerPlayer p = new ServerPlayer(server.overworld(), name, (int) s[3]);
        p.setPos(s[0], s[1], s[2]);
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }

    /**
     * Unlike the real entry point, which boots a dedicated server from a world folder, this reads
     * scripted lines: slash commands run as the current player, while as, aim, use, tick, join and
     * quit drive players and stop ends the run.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = startServer();
        List<ServerPlayer> shown = new ArrayList<>(server.getPlayerList().getPlayers());
        ServerPlayer current = server.getPlayerList().getPlayerByName("Admin");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + (line.startsWith("/") ? current.getScoreboardName() + ": " : "") + line);
            String[] w = line.split(" ");
            String arg = w.length > 1 ? w[w.length - 1] : "";
            ServerPlayer named = server.getPlayerList().getPlayerByName(arg);
            if (line.startsWith("/")) {
                if (current.isRemoved()) System.out.println(current.getScoreboardName() + " não está online");
                else server.getCommands().performPrefixedCommand(current.createCommandSourceStack(), line);
            } else if (w[0].equals("as") && named != null) {
                current = named;
            } else if (w[0].equals("aim") && find(server, arg) != null) {
                aim(current, find(server, arg));
            } else if (line.equals("use") || line.equals("sneak use")) {
                current.setShiftKeyDown(w[0].equals("sneak"));
                UseItemCallback.EVENT.invoker().interact(current, current.level(), InteractionHand.MAIN_HAND);
                current.setShiftKeyDown(false);
            } else if (w[0].equals("tick") && (w.length == 1 || arg.matches("\\d+"))) {
                // Ticks run at once on demand, 20 by default, with none of the real server loop's
                // pacing by tick rate.
                for (int i = w.length == 1 ? 20 : Integer.parseInt(arg); i > 0; i--) server.tickServer();
            } else if (w[0].equals("join") && w.length == 2 && named == null) {
                shown.add(join(server, arg));
            } else if (w[0].equals("quit") && named != null) {
                server.getPlayerList().remove(named);
            } else {
                System.out.println("?? não entendi (ou não achei quem): " + line);
            }
            report(server, shown);
        }
        server.stop();
        report(server, shown);
    }

    private static Entity find(MinecraftServer server, String name) {
        Entity p = server.getPlayerList().getPlayerByName(name);
        if (p != null) return p;
        for (Entity e : server.overworld().getAllEntities()) {
            if (e instanceof LivingEntity && e.isAlive() && e.getName().getString().equalsIgnoreCase(name)) return e;
        }
        return null;
    }

    /** Vira o olhar de {@code p} para o meio do alvo. */
    private static void aim(Entity p, Entity target) {
        Vec3 d = target.position().add(0, target.getBbHeight() / 2.0, 0).subtract(p.getEyePosition());
        p.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        p.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    /** O que cada jogador recebeu desde a última vez, e uma linha de estado por jogador e pelos mobs. */
    private static void report(MinecraftServer server, List<ServerPlayer> shown) {
        for (ServerPlayer p : List.copyOf(shown)) {
            String who = "  [" + p.getScoreboardName() + "] ";
            Map<String, Integer> texts = new LinkedHashMap<>(), counts = new LinkedHashMap<>();
            for (Packet packet : p.connection.sent) {
                String text = switch (packet) {
                    case ClientboundSystemChatPacket c -> "chat: " + c.content().getString();
                    case ClientboundSetTitleTextPacket t -> "title: " + t.text().getString();
                    case ClientboundSetSubtitleTextPacket t -> "subtitle: " + t.text().getString();
                    case ClientboundSetActionBarTextPacket t -> "actionbar: " + t.text().getString();
                    default -> null;
                };
                if (text != null) texts.merge(text, 1, Integer::sum);
                else counts.merge(kind(packet), 1, Integer::sum);
            }
            texts.forEach((text, n) -> System.out.println(who + text + (n > 1 ? " (x" + n + ")" : "")));
            p.connection.sent.clear();
            if (!counts.isEmpty()) System.out.println(who + counts.toString().replace("=", " x"));
            Component reason = p.connection.getDisconnectReason();
            if (reason != null) System.out.println(who + "desconectado: " + reason.getString());
            if (p.isRemoved()) {
                shown.remove(p);
                continue;
            }
            PlayerTeam team = server.getScoreboard().getPlayersTeam(p.getScoreboardName());
            List<String> inv = new ArrayList<>();
            for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
                ItemStack s = p.getInventory().getItem(i);
                Component name = s.get(DataComponents.ITEM_NAME);
                if (!s.isEmpty()) inv.add(s + (name == null ? "" : " \"" + name.getString() + "\""));
            }
            System.out.println(state(p) + (p.hasGlowingTag() ? " glowing" : "")
                    + (team == null ? "" : " team " + team.getPlayerPrefix().getString().replaceAll("§.", "").strip())
                    + (inv.isEmpty() ? "" : " inv " + inv));
        }
        for (Entity e : server.overworld().getAllEntities()) {
            if (e instanceof LivingEntity le && e.isAlive()) System.out.println(state(le));
        }
    }

    private static String state(LivingEntity e) {
        List<String> effects = new ArrayList<>();
        e.getActiveEffectsMap().forEach((k, v) -> effects.add(k.value().id() + " " + v.getDuration()));
        return String.format(Locale.ROOT, "%s pos %s motion %s scale %.2f gravity %.3f speed %.3f%s",
                e.getName().getString(), e.position(), e.getDeltaMovement(), e.getAttributeValue(Attributes.SCALE),
                e.getAttributeValue(Attributes.GRAVITY), e.getAttributeValue(Attributes.MOVEMENT_SPEED),
                effects.isEmpty() ? "" : " effects " + effects);
    }

    private static String kind(Packet packet) {
        return switch (packet) {
            case ClientboundLevelParticlesPacket p -> "particle " + p.particle().toString().replaceAll("\\[.*", "");
            case ClientboundSoundPacket s -> "sound " + s.sound().value().location().path();
            case ClientboundAddEntityPacket a -> "spawn " + a.type();
            case ClientboundBlockUpdatePacket b -> "block " + b.blockState();
            default -> packet.getClass().getSimpleName().replace("Clientbound", "").replace("Packet", "");
        };
    }
}
