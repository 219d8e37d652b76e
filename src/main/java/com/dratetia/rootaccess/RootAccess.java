/*
 * Fabric entry point that wires the mod's parts to server events. It stores the running server on
 * start and clears it after stop, so helpers that read server() get null outside that window. On
 * stopping, Exploits resets the world and then Scheduler and Supremacy are cleared. Each server
 * tick advances Scheduler and then Supremacy. Item use goes to Wand, player joins to Supremacy,
 * and disconnects make Wand forget the player.
 */
package com.dratetia.rootaccess;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod server-side de acesso root: comandos, agendamento por tick,
 * pacotes de HUD e eventos.
 */
public class RootAccess implements ModInitializer {

    public static final String MOD_ID = "rootaccess";
    public static final Logger LOG = LoggerFactory.getLogger("RootAccess");

    private static MinecraftServer server;

    /**
     * Null before SERVER_STARTED and after SERVER_STOPPED; callers such as Fx check for that.
     */
    public static MinecraftServer server() {
        return server;
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) ->
                RootCommand.register(dispatcher));

        ServerLifecycleEvents.SERVER_STARTED.register(s -> server = s);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            // Runs while the server is still up, before the scheduler is cleared.
            Exploits.resetWorld(s);
            Scheduler.clear();
            Supremacy.clear();
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> server = null);

        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // Runs at the end of every server tick; FakeWorld's effect phases advance one tick per
            // call here.
            Scheduler.tick();
            Supremacy.tick(s);
        });

        UseItemCallback.EVENT.register(Wand::onUse);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, s) ->
                Supremacy.onJoin(handler.getPlayer()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, s) ->
                Wand.forget(handler.getPlayer().getUUID()));

        LOG.info("[ROOT] acesso root carregado. sudo rm -rf /survival");
    }
}
