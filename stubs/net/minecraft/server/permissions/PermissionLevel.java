// Stand-in (plain, not the real library): Minecraft permission level (0 = player, 2 = gamemaster, 4 = owner).
package net.minecraft.server.permissions;

public record PermissionLevel(int level) {
    /** Usado como requisito: true se {@code held} tem pelo menos este nível. */
    public boolean check(PermissionLevel held) {
        return held.level >= level;
    }
}
