/*
 * Builds the Brigadier tree for the `/root` command and registers it with the dispatcher, with a
 * permission check at gamemaster level on the top node. Each leaf reads its arguments and hands
 * the actual effect to Supremacy, Exploits, Stars, FakeWorld or Wand, then reports back through
 * Fx. Most player-targeting leaves return the number of players affected, so a result of 0 marks a
 * rejected call. Recurring shapes come from the builders perPlayer, timed and valueCommand. Target
 * resolution is shared through targets(), which drops the caller and god-mode players from
 * multi-player selections. The help pages live as data in PAGES, which help() renders with
 * click-to-suggest lines and page navigation.
 */
package com.dratetia.rootaccess;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;

/**
 * O comando {@code /root} — SUPREMACIA do ROOT (v1.0).
 *
 * <p>Requer permissão de gamemaster. Use {@code /root ajuda} para ver as 5 páginas.</p>
 */
public final class RootCommand {

    /**
     * Everything here is static, so the constructor is private and the class is never
     * instantiated.
     */
    private RootCommand() {
    }

    // ---------------------------------------------------------------- registro

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires() on this top node gates the whole subtree, so no subcommand repeats the
        // permission check. A bare `/root` and `/root ajuda` both show page 1. The pagina argument
        // is bounded to 1..PAGES.length, which keeps PAGES[page - 1] in help() in range for typed
        // input.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("root")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> help(ctx.getSource(), 1));

        // --- ajuda (5 páginas, clicáveis) ---
        root.then(Commands.literal("ajuda")
                .executes(ctx -> help(ctx.getSource(), 1))
                .then(Commands.argument("pagina", IntegerArgumentType.integer(1, PAGES.length))
                        .executes(ctx -> help(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "pagina")))));

        // --- cetro ---
        root.then(Commands.literal("cetro").executes(RootCommand::giveWand));
        // The second literal is an alias: both cetro and varinha execute giveWand.
        root.then(Commands.literal("varinha").executes(RootCommand::giveWand));

        // --- modo deus (toggle) ---
        root.then(Commands.literal("deus").executes(ctx -> {
            // getPlayerOrException throws CommandSyntaxException when the source is not a player,
            // such as the server console, so this branch fails before toggling anything.
            ServerPlayer admin = ctx.getSource().getPlayerOrException();
            // The boolean returned by toggleGod picks the wording of the reply, so it must reflect
            // the state after the toggle.
            boolean on = Supremacy.toggleGod(admin);
            Fx.reply(ctx.getSource(), "sudo modo-criador " + (on ? "--on" : "--off"),
                    on ? "você é o Criador agora" : "de volta ao mundo dos mortais");
            return 1;
        }));

        // --- anúncio global ---
        root.then(Commands.literal("anuncio")
                .then(Commands.argument("mensagem", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            // greedyString consumes the rest of the input, spaces included, so the
                            // whole announcement arrives as one string.
                            Supremacy.announce(ctx.getSource().getServer(), StringArgumentType.getString(ctx, "mensagem"));
                            Fx.reply(ctx.getSource(), "broadcast --root", "enviado para todos");
                            return 1;
                        })));

        // --- ajoelhar ---
        root.then(Commands.literal("ajoelhar")
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> kneel(ctx, 10))
                        .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 300))
                                .executes(ctx -> kneel(ctx, IntegerArgumentType.getInteger(ctx, "segundos"))))));

        // --- julgamento ---
        root.then(Commands.literal("julgamento")
                .then(Commands.argument("alvo", EntityArgument.player())
                        .executes(ctx -> {
                            // The judge must be a player. The target comes from a single-player
                            // selector, and nothing here prevents it being the same player as the
                            // judge.
                            ServerPlayer admin = ctx.getSource().getPlayerOrException();
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "alvo");
                            Supremacy.judgement(target, admin);
                            Fx.reply(ctx.getSource(), "julgar " + Fx.name(target), "tribunal iniciado");
                            return 1;
                        })));

        // --- parar o tempo ---
        for (String name : new String[]{"parartempo", "zawarudo"}) {
            // One loop registers two literal aliases over an identical subtree: 10 seconds by
            // default, or an explicit 1..60.
            root.then(Commands.literal(name)
                    .executes(ctx -> stopTime(ctx, 10))
                    .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 60))
                            .executes(ctx -> stopTime(ctx, IntegerArgumentType.getInteger(ctx, "segundos")))));
        }

        // --- câmera lenta / acelerada ---
        root.then(Commands.literal("tempo")
                .then(Commands.literal("normal").executes(ctx -> tickRate(ctx, 20f)))
                .then(Commands.literal("lento").executes(ctx -> tickRate(ctx, 5f)))
                .then(Commands.literal("rapido").executes(ctx -> tickRate(ctx, 60f)))
                .then(Commands.argument("tps", FloatArgumentType.floatArg(1, 200))
                        .executes(ctx -> tickRate(ctx, FloatArgumentType.getFloat(ctx, "tps")))));

        // --- ciclo acelerado ---
        root.then(Commands.literal("ciclo")
                .executes(ctx -> timeLapse(ctx, 10))
                .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 60))
                        .executes(ctx -> timeLapse(ctx, IntegerArgumentType.getInteger(ctx, "segundos")))));

        // --- herobrine ---
        root.then(Commands.literal("herobrine").executes(ctx -> {
            // Takes no target, since the effect is given the whole server.
            Exploits.herobrine(ctx.getSource().getServer());
            Fx.reply(ctx.getSource(), "spawn herobrine --fake", "ele está entre nós");
            return 1;
        }));

        // --- estrelas cadentes ---
        root.then(Commands.literal("estrela")
                .executes(ctx -> {
                    // Without a target the strike point is computed from where the admin is
                    // aiming.
                    ServerPlayer admin = ctx.getSource().getPlayerOrException();
                    // The true flag is the only difference from estrelalimpa, which passes false
                    // for the same call.
                    Stars.fall(admin.level(), Stars.aimPoint(admin), true);
                    Fx.reply(ctx.getSource(), "spawn estrela_corrompida --aqui", "olhe para o céu");
                    return 1;
                })
                .then(Commands.argument("alvo", EntityArgument.player())
                        .executes(ctx -> {
                            // The target's own level and position are used, so the star falls in
                            // the target's dimension even when the admin is elsewhere.
                            ServerPlayer t = EntityArgument.getPlayer(ctx, "alvo");
                            Stars.fall(t.level(), Stars.groundBelow(t.level(), t.position()), true);
                            Fx.reply(ctx.getSource(), "spawn estrela_corrompida --sobre " + Fx.name(t), "meteoro a caminho");
                            return 1;
                        })));
        // Same aim-point path as the untargeted estrela, but with false passed to Stars.fall.
        root.then(Commands.literal("estrelalimpa").executes(ctx -> {
            ServerPlayer admin = ctx.getSource().getPlayerOrException();
            Stars.fall(admin.level(), Stars.aimPoint(admin), false);
            Fx.reply(ctx.getSource(), "spawn estrela --aqui", "um desejo foi concedido");
            return 1;
        }));
        // Meteor shower defaults to 15 seconds, and accepts 1..120 when given explicitly.
        root.then(Commands.literal("meteoros")
                .executes(ctx -> starShower(ctx, 15))
                .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 120))
                        .executes(ctx -> starShower(ctx, IntegerArgumentType.getInteger(ctx, "segundos")))));

        // --- apocalipse ---
        root.then(Commands.literal("apocalipse")
                .executes(ctx -> apocalypse(ctx, 20))
                .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 120))
                        .executes(ctx -> apocalypse(ctx, IntegerArgumentType.getInteger(ctx, "segundos")))));

        // --- física ---
        root.then(valueCommand("gravidade", -1.0, 10.0, "physics.gravity *=", Exploits::gravity));
        // valueCommand turns these ranges into DoubleArgumentType bounds: gravity allows -1..10,
        // scale 0.0625..16, and speed 0..10. The literal normal sends 1.0 in every case.
        root.then(valueCommand("tamanho", 0.0625, 16.0, "entity.scale =", Exploits::scale));
        root.then(valueCommand("velocidade", 0.0, 10.0, "player.speed *=", Exploits::speed));

        // congelar's default of -1 is reachable only when segundos is omitted, because the
        // explicit argument starts at 1. runTimed prints -1 as ∞, while the lambda clamps it to 0
        // before calling freeze. Per the help text, an omitted time means frozen until
        // descongelar.
        root.then(timed("congelar", -1, 3600, "Thread.suspend",
                (p, s) -> Exploits.freeze(p, Math.max(0, s), true)));
        // Takes no duration, so it goes through perPlayer rather than timed.
        root.then(perPlayer("descongelar", "Thread.resume", Exploits::unfreeze));

        // Launch force defaults to 2.5, and an explicit value is bounded to 0.1..10.
        root.then(Commands.literal("lancar")
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> launch(ctx, 2.5))
                        .then(Commands.argument("forca", DoubleArgumentType.doubleArg(0.1, 10.0))
                                .executes(ctx -> launch(ctx, DoubleArgumentType.getDouble(ctx, "forca"))))));

        root.then(Commands.literal("puxar")
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> {
                            // getEntityOrException accepts any entity source, not only a player,
                            // because the pull only needs a position to gather targets around.
                            Entity admin = ctx.getSource().getEntityOrException();
                            List<ServerPlayer> list = targets(ctx, "alvos");
                            // targets() keeps the caller when exactly one player matches, such as
                            // `@s`. Removing them here means a self-only selection ends up as
                            // noTargets instead of pulling the admin onto themselves.
                            list.remove(admin);
                            if (list.isEmpty()) return noTargets(ctx);
                            Exploits.pull(list, admin);
                            Fx.reply(ctx.getSource(), "entity.setPos(admin.pos) x" + list.size(), "invocados");
                            // Reports the count after the caller was removed, so `@a` with the
                            // admin online counts only the others.
                            return list.size();
                        })));

        root.then(Commands.literal("trocar")
                .then(Commands.argument("alvo1", EntityArgument.player())
                        .then(Commands.argument("alvo2", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer a = EntityArgument.getPlayer(ctx, "alvo1");
                                    ServerPlayer b = EntityArgument.getPlayer(ctx, "alvo2");
                                    // Compares by reference. Selecting the same player for both
                                    // slots, for example `@s @s`, is rejected with result 0 before
                                    // swap runs.
                                    if (a == b) {
                                        Fx.fail(ctx.getSource(), "escolha dois jogadores diferentes");
                                        return 0;
                                    }
                                    Exploits.swap(a, b);
                                    Fx.reply(ctx.getSource(), "swap(" + Fx.name(a) + ", " + Fx.name(b) + ")", "posições trocadas");
                                    return 1;
                                }))));

        // Spin defaults to 5 seconds, with a maximum of 120.
        root.then(timed("girar", 5, 120, "camera.spin", Exploits::spin));

        // Stare defaults to 5 seconds; an explicit duration is 1..300.
        root.then(Commands.literal("olhar")
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> stare(ctx, 5))
                        .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 300))
                                .executes(ctx -> stare(ctx, IntegerArgumentType.getInteger(ctx, "segundos"))))));

        // Simulated lag defaults to 20 seconds, with an upper bound of 600.
        root.then(timed("lag", 20, 600, "network.simulateLag", Exploits::lag));
        // Glitch runs 8 seconds by default, capped at 120.
        root.then(timed("glitch", 8, 120, "render.corrupt", Exploits::glitch));

        // The tema suggestions list the Theme ids but do not restrict input, so visual() validates
        // the word itself. raio must be given before segundos. Omitted values fall back to radius
        // 12 and 15 seconds.
        root.then(Commands.literal("visual")
                .then(Commands.argument("alvos", EntityArgument.players())
                        .then(Commands.argument("tema", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(FakeWorld.Theme.values()).map(FakeWorld.Theme::id), b))
                                .executes(ctx -> visual(ctx, 12, 15))
                                .then(Commands.argument("raio", IntegerArgumentType.integer(2, 32))
                                        .executes(ctx -> visual(ctx, IntegerArgumentType.getInteger(ctx, "raio"), 15))
                                        .then(Commands.argument("segundos", IntegerArgumentType.integer(1, 600))
                                                .executes(ctx -> visual(ctx, IntegerArgumentType.getInteger(ctx, "raio"),
                                                        IntegerArgumentType.getInteger(ctx, "segundos"))))))));

        // Delete defaults to 10 seconds and takes at most 120.
        root.then(timed("deletar", 10, 120, "memory.free", Exploits::delete));

        // These one-shot effects take only a selector. The second string is echoed in the reply
        // and has no effect on what runs.
        root.then(perPlayer("susto", "ElderGuardian.jumpscare()", Exploits::scare));
        root.then(perPlayer("creeper", "spawn creeper --behind --fake", Exploits::fakeCreeper));
        root.then(timed("chuva", 10, 120, "rain(DIAMOND, pickup=false)", Exploits::fakeItemRain));
        root.then(perPlayer("embaralhar", "Collections.shuffle(inventario)", Exploits::shuffleInventory));
        root.then(perPlayer("demo", "client.setDemoMode(true)", Exploits::demo));
        root.then(perPlayer("creditos", "game.finish()", Exploits::credits));
        root.then(perPlayer("crash", "client.crash()", Exploits::fakeCrash));

        // An omitted reason falls back to a fixed Portuguese ban text. A given reason is greedy
        // and may contain spaces.
        root.then(Commands.literal("banfalso")
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> fakeBan(ctx, "Banido por um operador."))
                        .then(Commands.argument("motivo", StringArgumentType.greedyString())
                                .executes(ctx -> fakeBan(ctx, StringArgumentType.getString(ctx, "motivo"))))));

        // Targets one player; the greedy message is passed on unchanged.
        root.then(Commands.literal("sudo")
                .then(Commands.argument("alvo", EntityArgument.player())
                        .then(Commands.argument("mensagem", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    ServerPlayer p = EntityArgument.getPlayer(ctx, "alvo");
                                    Exploits.sudo(p, StringArgumentType.getString(ctx, "mensagem"));
                                    Fx.reply(ctx.getSource(), "sudo -u " + Fx.name(p) + " chat", "mensagem enviada");
                                    return 1;
                                }))));

        // entrou, saiu and op take a plain word rather than a selector, so any name is accepted
        // whether or not such a player exists. conquista and morte need an online player.
        root.then(Commands.literal("falso")
                .then(Commands.literal("entrou")
                        .then(Commands.argument("nome", StringArgumentType.word())
                                .executes(ctx -> {
                                    // The raw name is wrapped as a literal Component, so no
                                    // formatting or translation is applied to it.
                                    Exploits.fakeJoin(Component.literal(StringArgumentType.getString(ctx, "nome")));
                                    Fx.reply(ctx.getSource(), "fake join", "ok");
                                    return 1;
                                })))
                .then(Commands.literal("saiu")
                        .then(Commands.argument("nome", StringArgumentType.word())
                                .executes(ctx -> {
                                    Exploits.fakeLeave(Component.literal(StringArgumentType.getString(ctx, "nome")));
                                    Fx.reply(ctx.getSource(), "fake leave", "ok");
                                    return 1;
                                })))
                .then(Commands.literal("op")
                        .then(Commands.argument("nome", StringArgumentType.word())
                                .executes(ctx -> {
                                    Exploits.fakeOp(Component.literal(StringArgumentType.getString(ctx, "nome")));
                                    Fx.reply(ctx.getSource(), "fake op", "ninguém virou op de verdade :)");
                                    return 1;
                                })))
                .then(Commands.literal("conquista")
                        .then(Commands.argument("alvo", EntityArgument.player())
                                .then(Commands.argument("texto", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            ServerPlayer p = EntityArgument.getPlayer(ctx, "alvo");
                                            Exploits.fakeAdvancement(p, StringArgumentType.getString(ctx, "texto"));
                                            Fx.reply(ctx.getSource(), "fake advancement", "ok");
                                            return 1;
                                        }))))
                .then(Commands.literal("morte")
                        .then(Commands.argument("alvo", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer p = EntityArgument.getPlayer(ctx, "alvo");
                                    Exploits.fakeDeath(p);
                                    Fx.reply(ctx.getSource(), "fake death " + Fx.name(p), "ele continua vivo");
                                    return 1;
                                }))));

        root.then(Commands.literal("reset")
                .executes(ctx -> {
                    // Without arguments the world-level state is reset first, then each online
                    // player in turn.
                    MinecraftServer server = ctx.getSource().getServer();
                    Exploits.resetWorld(server);
                    for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                        Exploits.reset(p);
                    }
                    Fx.reply(ctx.getSource(), "git checkout -- mundo/", "tudo restaurado (modo deus continua)");
                    return 1;
                })
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> {
                            // Uses EntityArgument.getPlayers directly rather than targets(), so an
                            // explicit reset is not filtered: the admin and god-mode players are
                            // reset too. An empty match makes getPlayers throw, so size() is at
                            // least 1 here.
                            Collection<ServerPlayer> list = EntityArgument.getPlayers(ctx, "alvos");
                            for (ServerPlayer p : list) Exploits.reset(p);
                            Fx.reply(ctx.getSource(), "reset x" + list.size(), "restaurado");
                            return list.size();
                        })));

        // The builder is turned into nodes at registration, which is why every then() call above
        // has to come first.
        dispatcher.register(root);
    }

    // ---------------------------------------------------------------- helpers

    @FunctionalInterface
    private interface PerPlayer {
        /**
         * Action for subcommands whose only argument is the player selector.
         */
        void run(ServerPlayer p);
    }

    /**
     * Action taking the parsed double from valueCommand, or 1.0 for normal. Method references such
     * as Exploits::gravity must match this shape.
     */
    @FunctionalInterface
    private interface PerPlayerValue {
        void run(ServerPlayer p, double v);
    }

    /**
     * Action taking a duration in seconds. The value may be negative when a timed() default is
     * negative, as congelar's -1 is, so implementations or lambdas must cope with it.
     */
    @FunctionalInterface
    private interface PerPlayerTimed {
        void run(ServerPlayer p, int seconds);
    }

    /**
     * Builds `name <alvos>`. The code string only decorates the reply.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> perPlayer(String name, String code, PerPlayer action) {
        return Commands.literal(name)
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> {
                            // Runs the action once per remaining target, and returns the count so
                            // Brigadier reports how many players were affected.
                            List<ServerPlayer> list = targets(ctx, "alvos");
                            if (list.isEmpty()) return noTargets(ctx);
                            for (ServerPlayer p : list) action.run(p);
                            Fx.reply(ctx.getSource(), code + " " + describe(list), "executado");
                            return list.size();
                        }));
    }

    /**
     * def is used when segundos is omitted. Brigadier does not check def against 1..max, which
     * lets it be -1 for an unlimited run.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> timed(String name, int def, int max,
                                                                    String code, PerPlayerTimed action) {
        return Commands.literal(name)
                .then(Commands.argument("alvos", EntityArgument.players())
                        .executes(ctx -> runTimed(ctx, def, code, action))
                        .then(Commands.argument("segundos", IntegerArgumentType.integer(1, max))
                                .executes(ctx -> runTimed(ctx, IntegerArgumentType.getInteger(ctx, "segundos"), code, action))));
    }

    /**
     * Shared body for both timed() branches, so the default and explicit paths resolve targets and
     * report identically.
     */
    private static int runTimed(CommandContext<CommandSourceStack> ctx, int seconds,
                                String code, PerPlayerTimed action) throws CommandSyntaxException {
        List<ServerPlayer> list = targets(ctx, "alvos");
        if (list.isEmpty()) return noTargets(ctx);
        for (ServerPlayer p : list) action.run(p, seconds);
        // A negative duration prints ∞, any other prints as seconds. For example, lag on one
        // player with no segundos yields `network.simulateLag(20s) --alvo <name>`.
        Fx.reply(ctx.getSource(), code + "(" + (seconds < 0 ? "∞" : seconds + "s") + ") " + describe(list), "executado");
        return list.size();
    }

    /**
     * Builds `name <alvos> normal` and `name <alvos> <valor>`. The literal cannot clash with the
     * number argument, since normal does not parse as a double.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> valueCommand(String name, double min, double max,
                                                                           String code, PerPlayerValue action) {
        return Commands.literal(name)
                .then(Commands.argument("alvos", EntityArgument.players())
                        .then(Commands.literal("normal")
                                .executes(ctx -> runValue(ctx, 1.0, code, action)))
                        .then(Commands.argument("valor", DoubleArgumentType.doubleArg(min, max))
                                .executes(ctx -> runValue(ctx, DoubleArgumentType.getDouble(ctx, "valor"), code, action))));
    }

    /**
     * Common body for both valueCommand branches.
     */
    private static int runValue(CommandContext<CommandSourceStack> ctx, double value,
                                String code, PerPlayerValue action) throws CommandSyntaxException {
        List<ServerPlayer> list = targets(ctx, "alvos");
        if (list.isEmpty()) return noTargets(ctx);
        for (ServerPlayer p : list) action.run(p, value);
        // The value is printed with Java's double formatting, so an input of 2 shows as 2.0.
        Fx.reply(ctx.getSource(), code + " " + value + " " + describe(list), "patch aplicado");
        return list.size();
    }

    /**
     * Resolve os alvos do seletor. Com {@code @a} (mais de um jogador) o próprio
     * admin e os jogadores com modo deus ficam fora da trollagem — ninguém zoa o Deus.
     */
    private static List<ServerPlayer> targets(CommandContext<CommandSourceStack> ctx, String arg)
            throws CommandSyntaxException {
        // getPlayers throws when nothing matches, so found holds at least one player.
        Collection<ServerPlayer> found = EntityArgument.getPlayers(ctx, arg);
        // The filter depends on the count before filtering. A lone match is kept even if it is the
        // caller or a god-mode player, so a self-test with `@s` works.
        if (found.size() <= 1) {
            // Returns a mutable copy so callers such as kneel and stare can remove the admin from
            // it.
            return new ArrayList<>(found); // um único alvo é usado como está
        }
        // getEntity is null for a console source. The reference check then drops no one, and only
        // god-mode players are removed. Example: `@a` with the admin, one god-mode player and two
        // others leaves two.
        Entity self = ctx.getSource().getEntity();
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : found) {
            if (p != self && !Supremacy.isGod(p)) out.add(p);
        }
        return out;
    }

    /**
     * Returns 0 so the command counts as unsuccessful.
     */
    private static int noTargets(CommandContext<CommandSourceStack> ctx) {
        Fx.fail(ctx.getSource(), "nenhum alvo válido (o admin é imune quando usa @a)");
        return 0;
    }

    /**
     * Callers check isEmpty first, so getFirst always has an element. Example: one player gives
     * `--alvo <name>`, three give `--alvos 3`.
     */
    private static String describe(List<ServerPlayer> list) {
        return list.size() == 1 ? "--alvo " + Fx.name(list.getFirst()) : "--alvos " + list.size();
    }

    // ---------------------------------------------------------------- supremacia

    private static int giveWand(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        // If the inventory add reports failure, a newly created wand is dropped at the player
        // instead, so the command still hands one out.
        if (!p.getInventory().add(Wand.create())) {
            p.drop(Wand.create(), false, Prediction.SERVER_ONLY);
        }
        Fx.reply(ctx.getSource(), "give @s cetro_do_root",
                "cetro entregue — agache + clique direito para trocar o modo");
        return 1;
    }

    private static int kneel(CommandContext<CommandSourceStack> ctx, int seconds)
            throws CommandSyntaxException {
        // The admin must be a player, both as the focus of the kneel and to be excluded from the
        // list.
        ServerPlayer admin = ctx.getSource().getPlayerOrException();
        List<ServerPlayer> list = targets(ctx, "alvos");
        // Removes the admin for the lone-match case targets() leaves unfiltered. kneel has no way
        // to apply to the admin alone.
        list.remove(admin);
        if (list.isEmpty()) return noTargets(ctx);
        Supremacy.kneel(list, admin, seconds);
        Fx.reply(ctx.getSource(), "ajoelhar " + describe(list), "eles se curvam diante de você");
        return list.size();
    }

    private static int stopTime(CommandContext<CommandSourceStack> ctx, int seconds)
            throws CommandSyntaxException {
        // The admin is passed to Supremacy.stopTime, and the reply names them as the one
        // exception.
        ServerPlayer admin = ctx.getSource().getPlayerOrException();
        Supremacy.stopTime(ctx.getSource().getServer(), admin, seconds);
        Fx.reply(ctx.getSource(), "tick freeze --except " + Fx.name(admin),
                "TOKI WO TOMARE (" + seconds + "s)");
        return 1;
    }

    /**
     * Reached from the presets lento 5, normal 20 and rapido 60, or from tps in 1..200. The label
     * compares against 20, the vanilla tick rate: 5 reads as slow motion, 60 as accelerated, and
     * exactly 20 as normal.
     */
    private static int tickRate(CommandContext<CommandSourceStack> ctx, float tps) {
        Exploits.tickRate(ctx.getSource().getServer(), tps);
        Fx.reply(ctx.getSource(), "server.tickRate = " + tps,
                tps < 20 ? "câmera lenta" : (tps > 20 ? "modo acelerado" : "normal"));
        return 1;
    }

    private static int timeLapse(CommandContext<CommandSourceStack> ctx, int seconds) {
        // Given the whole server and a duration of 1..60 seconds, or 10 when omitted.
        Exploits.timeLapse(ctx.getSource().getServer(), seconds);
        Fx.reply(ctx.getSource(), "world.time.fastForward(" + seconds + "s)", "o sol está girando");
        return 1;
    }

    private static int starShower(CommandContext<CommandSourceStack> ctx, int seconds) {
        // Uses the source's level, so the shower happens in the dimension the command was run
        // from.
        Stars.shower(ctx.getSource().getLevel(), seconds, true);
        Fx.reply(ctx.getSource(), "meteor_shower --corrupted " + seconds + "s", "o céu está caindo");
        return 1;
    }

    private static int apocalypse(CommandContext<CommandSourceStack> ctx, int seconds) {
        // Applied server-wide for 20 seconds by default, or 1..120 when given.
        Stars.apocalypse(ctx.getSource().getServer(), seconds);
        Fx.reply(ctx.getSource(), "reality.corrupt(--all, " + seconds + "s)", "que os céus tenham piedade");
        return 1;
    }

    private static int launch(CommandContext<CommandSourceStack> ctx, double force)
            throws CommandSyntaxException {
        List<ServerPlayer> list = targets(ctx, "alvos");
        if (list.isEmpty()) return noTargets(ctx);
        for (ServerPlayer p : list) Exploits.launch(p, force);
        Fx.reply(ctx.getSource(), "velocity.y = " + force + " " + describe(list), "decolaram (sem dano de queda)");
        return list.size();
    }

    private static int stare(CommandContext<CommandSourceStack> ctx, int seconds)
            throws CommandSyntaxException {
        // Any entity source works, since it is only used as the point targets are made to look at.
        Entity admin = ctx.getSource().getEntityOrException();
        List<ServerPlayer> list = targets(ctx, "alvos");
        // Removes the caller for a lone match; making the admin stare at themselves is not
        // offered.
        list.remove(admin);
        if (list.isEmpty()) return noTargets(ctx);
        for (ServerPlayer p : list) Exploits.stare(p, admin, seconds);
        Fx.reply(ctx.getSource(), "camera.lookAt(admin) " + describe(list), "todos os olhos em você");
        return list.size();
    }

    private static int visual(CommandContext<CommandSourceStack> ctx, int radius, int seconds)
            throws CommandSyntaxException {
        String themeName = StringArgumentType.getString(ctx, "tema");
        // Unknown words parse to null; the null check below relies on that.
        FakeWorld.Theme theme = FakeWorld.Theme.parse(themeName);
        // The theme is checked before targets are resolved, so a bad theme fails with the list of
        // valid ids even when the selector would match.
        if (theme == null) {
            Fx.fail(ctx.getSource(), "tema desconhecido: " + themeName + ". Use: "
                    + String.join(", ", Arrays.stream(FakeWorld.Theme.values())
                    .map(FakeWorld.Theme::id).toList()));
            return 0;
        }
        List<ServerPlayer> list = targets(ctx, "alvos");
        if (list.isEmpty()) return noTargets(ctx);
        // Each target gets its own call with the same theme, radius and duration.
        for (ServerPlayer p : list) FakeWorld.corrupt(p, theme, radius, seconds);
        Fx.reply(ctx.getSource(), "render.override(" + theme.id() + ", r=" + radius + ") " + describe(list),
                "só eles estão vendo isso");
        return list.size();
    }

    private static int fakeBan(CommandContext<CommandSourceStack> ctx, String reason)
            throws CommandSyntaxException {
        List<ServerPlayer> list = targets(ctx, "alvos");
        if (list.isEmpty()) return noTargets(ctx);
        // The same reason text is used for every target.
        for (ServerPlayer p : list) Exploits.fakeBan(p, reason);
        Fx.reply(ctx.getSource(), "ban --fake " + describe(list), "eles podem voltar quando quiserem :)");
        return list.size();
    }

    // ---------------------------------------------------------------- ajuda

    private static final String[][][] PAGES = {
            {   // página 1 — supremacia
                    {"§c§lSUPREMACIA", ""},
                    {"deus", "liga/desliga o Modo Criador: gigante, aura, prefixo [CRIADOR] e campo de força"},
                    {"cetro", "recebe o Cetro do Root (agache + clique direito troca o modo)"},
                    {"anuncio <mensagem>", "mensagem do ROOT na tela de todo mundo"},
                    {"ajoelhar <alvos> [segundos]", "todos encolhem e são forçados a olhar para você"},
                    {"julgamento <alvo>", "ergue o alvo no ar, cerca de raios e dá o veredito"},
                    {"parartempo [segundos]", "ZA WARUDO: o mundo inteiro congela, menos você"},
                    {"tempo <lento|normal|rapido|tps>", "câmera lenta ou acelerada no servidor inteiro"},
                    {"ciclo [segundos]", "dias e noites passando em segundos (volta pra mesma hora)"},
                    {"herobrine", "o Herobrine \"entra\" no servidor..."},
            },
            {   // página 2 — corrupção & céu
                    {"§5§lCORRUPÇÃO & CÉU", ""},
                    {"estrela [alvo]", "uma estrela cadente corrompida cai (na mira, ou sobre o alvo)"},
                    {"estrelalimpa", "uma estrela cadente normal e bonita onde você mira"},
                    {"meteoros [segundos]", "chuva de meteoros corrompidos perto de todos"},
                    {"apocalipse [segundos]", "céu vermelho, trovões, meteoros e o mundo glitchando (volta no fim)"},
                    {"visual <alvos> <tema> [raio] [segundos]", "corrompe a visão do alvo (vivo: partículas, flicker, distorção)"},
            },
            {   // página 3 — física
                    {"§b§lFÍSICA DOS JOGADORES", ""},
                    {"gravidade <alvos> <valor|normal>", "multiplica a gravidade (negativo = flutuar)"},
                    {"tamanho <alvos> <escala|normal>", "encolhe ou agiganta (0.06 até 16)"},
                    {"velocidade <alvos> <valor|normal>", "multiplica a velocidade de andar"},
                    {"congelar <alvos> [segundos]", "congela no lugar (sem tempo = até descongelar)"},
                    {"descongelar <alvos>", "libera quem estava congelado"},
                    {"lancar <alvos> [força]", "arremessa para o céu (sem dano de queda)"},
                    {"puxar <alvos>", "teleporta todos em círculo à sua volta"},
                    {"trocar <alvo1> <alvo2>", "troca dois jogadores de lugar"},
                    {"girar <alvos> [segundos]", "a câmera do alvo gira sem parar"},
                    {"olhar <alvos> [segundos]", "força o alvo a olhar para você"},
                    {"lag <alvos> [segundos]", "lag falso: o alvo volta pra trás o tempo todo"},
            },
            {   // página 4 — trollagem
                    {"§d§lTROLLAGEM", ""},
                    {"glitch <alvos> [segundos]", "tela bugada, sons estranhos e erros no chat"},
                    {"visual <alvos> <tema> [raio] [segundos]", "o mundo muda só na tela dele: textura, matrix, vazio..."},
                    {"deletar <alvos> [segundos]", "\"apaga\" o jogador e depois restaura do backup"},
                    {"susto <alvos>", "jumpscare do Guardião Ancião"},
                    {"creeper <alvos>", "chiado de creeper atrás dele... BOOM (sem dano)"},
                    {"chuva <alvos> [segundos]", "chuva de diamantes que ninguém consegue pegar"},
                    {"embaralhar <alvos>", "embaralha o inventário (não perde nada)"},
                    {"demo <alvos>", "abre a tela de \"versão demo\""},
                    {"creditos <alvos>", "mostra os créditos do fim do jogo"},
                    {"crash <alvos>", "crash falso (só desconecta, pode voltar)"},
                    {"banfalso <alvos> [motivo]", "tela de ban falsa (pode voltar)"},
            },
            {   // página 5 — mensagens falsas & reset
                    {"§e§lMENSAGENS FALSAS & RESET", ""},
                    {"sudo <alvo> <mensagem>", "faz o jogador \"falar\" no chat"},
                    {"falso entrou <nome>", "mensagem amarela de entrada falsa"},
                    {"falso saiu <nome>", "mensagem amarela de saída falsa"},
                    {"falso op <nome>", "\"Made X a server operator\" falso"},
                    {"falso conquista <alvo> <texto>", "conquista falsa em roxo"},
                    {"falso morte <alvo>", "mensagem de morte falsa"},
                    {"reset [alvos]", "desfaz TUDO (sem alvo = servidor inteiro)"},
            },
    };

    /**
     * page is 1-based and in 1..PAGES.length when it comes from the command tree. Row 0 of a page
     * is its heading, and its second cell is unused. Rows 1 onward are usage/description pairs.
     */
    private static int help(CommandSourceStack src, int page) {
        String[][] lines = PAGES[page - 1];
        // The false flag keeps these lines from being broadcast to other operators; only the
        // caller sees the help.
        src.sendSuccess(() -> Fx.text("§8§m          §r §4§lROOT ACCESS §8v1.0 §8§m          "), false);
        src.sendSuccess(() -> Fx.text(lines[0][0] + " §8(" + page + "/" + PAGES.length + ")  §7clique para usar"), false);
        for (int i = 1; i < lines.length; i++) {
            String usage = lines[i][0];
            String desc = lines[i][1];
            // Only the first word of the usage is suggested. For `falso entrou <nome>` a click
            // types `/root falso `, leaving the subcommand and its arguments to the player.
            String base = usage.split(" ")[0]; // clique cola o comando pronto no chat
            MutableComponent c = Component.literal("§8» §a/root " + usage + " §7— " + desc)
                    .withStyle(s -> s
                            .withClickEvent(new ClickEvent.SuggestCommand("/root " + base + " "))
                            .withHoverEvent(new HoverEvent.ShowText(
                                    Component.literal("§7Clique para escrever §f/root " + base))));
            // c is rebuilt on each pass, so each supplier captures its own line.
            src.sendSuccess(() -> c, false);
        }

        // Navigation goes on one line. Page 1 shows only the next link, page PAGES.length shows
        // only the previous one, and the separator appears only when both links are present.
        MutableComponent nav = Component.empty();
        if (page > 1) {
            nav.append(Component.literal("§b« anterior").withStyle(s -> s
                    .withClickEvent(new ClickEvent.RunCommand("/root ajuda " + (page - 1)))));
        }
        if (page > 1 && page < PAGES.length) nav.append(Fx.text("  §8|  "));
        if (page < PAGES.length) {
            nav.append(Component.literal("§bpróxima »").withStyle(s -> s
                    .withClickEvent(new ClickEvent.RunCommand("/root ajuda " + (page + 1)))));
        }
        // The link targets page - 1 or page + 1 only when that page exists, so clicking stays
        // within the pagina bounds.
        src.sendSuccess(() -> nav, false);
        // Help always reports success once a valid page has been rendered.
        return 1;
    }
}
