// Stand-in (plain, not the real library): Minecraft a packet the server sends to a client (recorded, never encoded).
package net.minecraft.network.protocol;

public interface Packet {
}
