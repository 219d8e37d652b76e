// Stand-in (plain, not the real library): Minecraft game event packet (demo screen, credits, elder guardian).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type event, float param) implements Packet {
    public static final Type WIN_GAME = new Type(4);
    public static final Type DEMO_EVENT = new Type(5);
    public static final Type GUARDIAN_ELDER_EFFECT = new Type(10);

    public record Type(int id) {
    }
}
