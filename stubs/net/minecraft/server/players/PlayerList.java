// Stand-in (plain, not the real library): Minecraft online players; JOIN and DISCONNECT fire here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void placeNewPlayer(ServerPlayer p) {
        players.add(p);
        // This builds literal text with a colour code; Minecraft sends a translatable join message
        // styled yellow.
        broadcastSystemMessage(Component.literal("§e" + p.getScoreboardName() + " joined the game"), false);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.connection, new PacketSender() {}, server);
    }

    public void remove(ServerPlayer p) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.connection, server);
        players.remove(p);
        p.discard();
        broadcastSystemMessage(Component.literal("§e" + p.getScoreboardName() + " left the game"), false);
    }

    public void broadcastSystemMessage(Component c, boolean overlay) {
        // The overlay flag is ignored, so every player gets an ordinary chat line; Minecraft sends
        // it as an action-bar overlay when the flag is set.
        for (ServerPlayer p : List.copyOf(players)) p.sendSystemMessage(c);
    }
}
