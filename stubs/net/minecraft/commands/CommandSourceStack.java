// Stand-in (plain, not the real library): Minecraft who runs a command: a player or the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final PermissionLevel permissions;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, PermissionLevel permissions, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permissions = permissions;
        this.silent = silent;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, entity, permissions, true);
    }

    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }
    public PermissionLevel permissions() { return permissions; }

    public ServerLevel getLevel() {
        return entity == null ? server.overworld() : (ServerLevel) entity.level();
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw new CommandSyntaxException("An entity is required to run this command here");
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * broadcastToAdmins is ignored here, while Minecraft may also pass the message on to operators
     * and the log.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        tell(message.get());
    }

    public void sendFailure(Component message) {
        tell(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void tell(Component c) {
        if (silent) return;
        // Entities that are not players receive nothing. Console text goes to standard output
        // rather than the server log.
        if (entity instanceof ServerPlayer p) p.sendSystemMessage(c);
        else if (entity == null) System.out.println("[Console] " + c.getString());
    }
}
