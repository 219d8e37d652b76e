// Stand-in (plain, not the real library): Minecraft entity spawn packet.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.network.protocol.Packet;

public record ClientboundAddEntityPacket(int id, String type) implements Packet {
    public ClientboundAddEntityPacket(Entity e) {
        this(e.getId(), e.getType().id());
    }
}
