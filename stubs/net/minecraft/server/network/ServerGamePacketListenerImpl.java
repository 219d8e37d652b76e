// Stand-in (plain, not the real library): Minecraft a player's connection: keeps what was sent and the disconnect reason.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public final List<Packet> sent = new ArrayList<>();
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void send(Packet packet) {
        if (disconnectReason == null) sent.add(packet);
    }

    /** O cliente cai com o motivo; o servidor tira o jogador da lista. */
    public void disconnect(Component reason) {
        if (disconnectReason != null) return;
        disconnectReason = reason;
        player.getServer().getPlayerList().remove(player);
    }

    public Component getDisconnectReason() {
        return disconnectReason;
    }
}
