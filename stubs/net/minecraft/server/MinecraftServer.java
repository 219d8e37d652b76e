// Stand-in (plain, not the real library): Minecraft the server: one overworld, players, scoreboard, tick rate; fires the Fabric events where Fabric API does.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager();
    private final Commands commands = new Commands();
    private int tickCount;

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public ServerTickRateManager tickRateManager() { return tickRateManager; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }

    /** O console: nível 4, sem entidade. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, new PermissionLevel(4), false);
    }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Um tick: o mundo anda (parado se congelado) e END_SERVER_TICK dispara sempre. */
    public void tickServer() {
        tickCount++;
        overworld.tick(tickRateManager.isFrozen());
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Como o servidor real: STOPPING, todos desconectados, STOPPED. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (var p : List.copyOf(playerList.getPlayers())) p.connection.disconnect(Component.literal("Server closed"));
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
