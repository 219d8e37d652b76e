// Stand-in (plain, not the real library): Fabric API packet sender handed to JOIN listeners (nothing to send here).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
