// Stand-in (plain, not the real library): Minecraft why an entity spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND
}
