/*
 * Starts a fresh server with the players Admin, Steve and Alex and one zombie before each test and
 * stops it afterwards, while the mods load only once, with their standard error text kept in
 * loadLog. Helpers run /root subcommands as a given player, ask for completions, advance ticks,
 * fire the item-use event and read the packets recorded in each player's connection.sent, which
 * clear() empties so that a test sees only what its own steps sent.
 */
package com.dratetia.rootaccess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

abstract class Base {
    /**
     * Shared by every test instance and null until a setup finishes loading the mods, so a load
     * that throws leaves it null and the next setup tries again.
     */
    static String loadLog;
    MinecraftServer server;
    ServerPlayer admin, steve, alex;
    LivingEntity zombie;

    @BeforeEach
    void up() throws Exception {
        // Locking on the class lets only one setup load the mods if several run at once.
        synchronized (Base.class) {
            if (loadLog == null) {
                PrintStream err = System.err;
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                System.setErr(new PrintStream(b, true));
                try { Main.loadMods(); } finally { System.setErr(err); }
                loadLog = b.toString();
            }
        }
        boot();
    }

    void boot() {
        server = Main.startServer();
        admin = p("Admin");
        steve = p("Steve");
        alex = p("Alex");
        // The first entity in the overworld is taken as the zombie; this throws if the world has
        // none or the first one is not living.
        zombie = (LivingEntity) server.overworld().getAllEntities().getFirst();
        clear();
    }

    @AfterEach
    void down() { server.stop(); }

    ServerPlayer p(String n) { return server.getPlayerList().getPlayerByName(n); }

    void cmd(ServerPlayer p, String s) { server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/root " + s); }

    /**
     * With "ro" there is no space, so the words before the last space are empty and the
     * completions are the root node's children that the player is allowed to use.
     */
    List<String> sugg(ServerPlayer p, String typed) {
        var d = server.getCommands().getDispatcher();
        return d.getCompletionSuggestions(d.parse(typed, p.createCommandSourceStack())).join().getList().stream().map(x -> x.getText()).toList();
    }

    void tick(int n) { while (n-- > 0) server.tickServer(); }

    void clear() { server.getPlayerList().getPlayers().forEach(p -> p.connection.sent.clear()); }

    InteractionResult use(ServerPlayer p, boolean sneak) {
        p.setShiftKeyDown(sneak);
        return UseItemCallback.EVENT.invoker().interact(p, p.level(), InteractionHand.MAIN_HAND);
    }

    static double at(LivingEntity e, Holder<Attribute> a) { return e.getAttributeValue(a); }

    static <T> List<T> got(ServerPlayer p, Class<T> c) { return p.connection.sent.stream().filter(c::isInstance).map(c::cast).toList(); }

    <T> List<T> ents(Class<T> c) { return server.overworld().getAllEntities().stream().filter(c::isInstance).map(c::cast).toList(); }

    /** Chat, title, subtitle and action bar text the player got, one a line. */
    static String txt(ServerPlayer p) {
        StringBuilder b = new StringBuilder();
        for (var k : p.connection.sent) {
            var c = switch (k) {
                case ClientboundSystemChatPacket x -> x.content();
                case ClientboundSetTitleTextPacket x -> x.text();
                case ClientboundSetSubtitleTextPacket x -> x.text();
                case ClientboundSetActionBarTextPacket x -> x.text();
                default -> null;
            };
            // Each text becomes one line ending in a newline, in the order sent, so tests can
            // match across consecutive messages.
            if (c != null) b.append(c.getString()).append('\n');
        }
        return b.toString();
    }
}
