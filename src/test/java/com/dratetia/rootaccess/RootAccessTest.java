/*
 * Runs the /root subcommands as Admin on a fresh server and checks their effects through player
 * attributes, overworld entities, the tick state, scoreboard teams and the packets each player
 * received. Timed effects are driven with tick(n) so that scheduled steps and their endings run,
 * and several tests repeat a command while it is still active to check that the new run replaces
 * the old one. The players start at known spots, Admin at the origin, Steve at (0, 64, 4) and Alex
 * at (6, 64, 6), and several expected positions and angles follow from these.
 */
package com.dratetia.rootaccess;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class RootAccessTest extends Base {

    @Test
    void loads() {
        // The startup line is written to standard error while the mods load and is kept by Base.
        assertTrue(loadLog.contains("[ROOT] acesso root carregado. sudo rm -rf /survival"), loadLog);
        // Only Admin is offered the command, because the dispatcher skips nodes whose requirement
        // fails for the source.
        assertEquals(List.of("root"), sugg(admin, "ro"));
        assertEquals(List.of(), sugg(steve, "ro"));
    }

    @Test
    void help() {
        // The bare command with no subcommand prints the first help page, so the chat holds page 1
        // followed by page 3.
        server.getCommands().performPrefixedCommand(admin.createCommandSourceStack(), "/root");
        cmd(admin, "ajuda 3");
        List<Component> l = got(admin, ClientboundSystemChatPacket.class).stream().map(ClientboundSystemChatPacket::content).toList();
        // 26 lines over both pages; index 11 is page 1's navigation, with only a next-page button,
        // and index 25 is page 3's, with both.
        assertEquals(26, l.size());
        assertTrue(l.get(1).getString().startsWith("§c§lSUPREMACIA §8(1/5)"));
        // Command entries suggest their text rather than run it, leaving the arguments for the
        // player to type.
        assertEquals(new ClickEvent.SuggestCommand("/root deus "), l.get(2).getStyle().clickEvent());
        assertEquals(List.of(new ClickEvent.RunCommand("/root ajuda 2")), clicks(l.get(11)));
        assertTrue(l.get(13).getString().startsWith("§b§lFÍSICA DOS JOGADORES §8(3/5)"));
        assertEquals(new ClickEvent.SuggestCommand("/root gravidade "), l.get(14).getStyle().clickEvent());
        assertEquals(List.of(new ClickEvent.RunCommand("/root ajuda 2"), new ClickEvent.RunCommand("/root ajuda 4")), clicks(l.get(25)));
    }

    static List<ClickEvent> clicks(Component c) {
        // Keeps only the child components that carry a click event, in order.
        return c.getSiblings().stream().map(s -> s.getStyle().clickEvent()).filter(Objects::nonNull).toList();
    }

    @Test
    void wand() {
        cmd(admin, "cetro");
        assertEquals("✦ Cetro do Root ✦", admin.getInventory().getItem(0).get(DataComponents.ITEM_NAME).getString());
        // Fills slots 1 to 35, so with the wand in slot 0 the whole main inventory is taken and
        // the second wand has to be dropped at Admin's feet.
        for (int i = 1; i < 36; i++) admin.getInventory().setItem(i, new ItemStack(Items.DIAMOND));
        cmd(admin, "varinha");
        ItemEntity drop = ents(ItemEntity.class).getFirst();
        assertEquals("✦ Cetro do Root ✦", drop.getItem().get(DataComponents.ITEM_NAME).getString());
        assertTrue(drop.position().distanceTo(admin.position()) < 2);
    }

    @Test
    void wandUse() {
        cmd(admin, "cetro");
        // Without sneaking the wand uses its starting mode, which launches Steve, who stands in
        // front of Admin along +z.
        assertEquals(InteractionResult.SUCCESS, use(admin, false));
        assertTrue(steve.getDeltaMovement().y > 0);
        assertTrue(txt(admin).contains("§5[Cetro] §eLançar para o céu §8→ §fSteve"), txt(admin));
        // Yaw 180 faces away from Steve, and the 5 ticks wait out the wand's cooldown before the
        // next use.
        admin.setYRot(180);
        tick(5);
        use(admin, false);
        assertTrue(txt(admin).contains("nenhum alvo na mira"));
        // Steve gets the same stack, but the wand refuses him, a non-operator, and returns FAIL.
        steve.getInventory().setItem(0, admin.getInventory().getItem(0));
        assertEquals(InteractionResult.FAIL, use(steve, false));
        assertTrue(txt(steve).contains("Acesso negado"));
    }

    @Test
    void god() {
        cmd(admin, "deus");
        // Both other players are told that Admin took control.
        assertTrue(txt(steve).contains("§7Admin agora controla o código-fonte\n§4§l⚠ ACESSO ROOT CONCEDIDO ⚠"), txt(steve));
        assertTrue(txt(alex).contains("Admin §7obteve privilégios de §4§lROOT"));
        // After 45 ticks the entrance has struck 4 bolts and Admin is at scale 2.5, glowing and in
        // a team with the prefix shown.
        tick(45);
        assertEquals(4, ents(LightningBolt.class).size());
        assertEquals(2.5, at(admin, Attributes.SCALE), 1e-6);
        assertTrue(admin.hasGlowingTag());
        var sb = server.getScoreboard();
        assertEquals("§4§l[CRIADOR] §r", sb.getPlayersTeam("Admin").getPlayerPrefix().getString());
        // Steve, 4 blocks from Admin, is pushed away along +z with a warning, while Alex, about
        // 8.5 blocks off, is left alone.
        assertTrue(txt(steve).contains("Você não tem permissão para tocar no Criador"));
        assertTrue(steve.getDeltaMovement().z > 0);
        assertFalse(txt(alex).contains("tocar no Criador"));
        // Rejoining keeps the god-mode scale, so the state is applied again on join.
        server.getPlayerList().remove(admin);
        admin = Main.join(server, "Admin");
        assertEquals(2.5, at(admin, Attributes.SCALE), 1e-6);
        // Another player found in Admin's team is taken out of it when he joins.
        sb.addPlayerToTeam("Steve", sb.getPlayersTeam("Admin"));
        server.getPlayerList().remove(steve);
        steve = Main.join(server, "Steve");
        assertNull(sb.getPlayersTeam("Steve"));
        // A second deus turns god mode off; after 35 ticks scale, team and glow are all back to
        // normal.
        cmd(admin, "deus");
        tick(35);
        assertEquals(1.0, at(admin, Attributes.SCALE), 1e-6);
        assertNull(sb.getPlayersTeam("Admin"));
        assertFalse(admin.hasGlowingTag());
        assertTrue(txt(admin).contains("sudo modo-criador --off"));
    }

    @Test
    void announce() {
        cmd(admin, "anuncio o servidor vai reiniciar");
        // The announcement reaches everyone, Admin included, both as a block with the message
        // under the header and as a line ending in the footer.
        for (var p : List.of(admin, steve, alex)) {
            assertTrue(txt(p).contains("⚠ MENSAGEM DO ROOT ⚠\n   §fo servidor vai reiniciar\n"));
            assertTrue(txt(p).contains("§fo servidor vai reiniciar\n§c§l⚠ ROOT ⚠\n"));
        }
    }

    @Test
    void kneel() {
        // Kneeling for 1 second: after 16 ticks Steve is at scale 0.35, speed 0.03 instead of the
        // default 0.1, and yaw 180, facing -z toward Admin at the origin.
        cmd(admin, "ajoelhar Steve 1");
        assertTrue(txt(steve).contains("§7diante do Criador\n§4§lAJOELHEM-SE"));
        tick(16);
        assertEquals(0.35, at(steve, Attributes.SCALE), 1e-6);
        assertEquals(0.03, at(steve, Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(180, Math.abs(steve.getYRot()), 1e-3);
        // Kneeling again while active restarts it: speed is still lowered 32 ticks after the first
        // call, and all is back 37 ticks after the second.
        cmd(admin, "ajoelhar Steve 1");
        tick(16);
        assertEquals(0.03, at(steve, Attributes.MOVEMENT_SPEED), 1e-6);
        tick(21);
        assertEquals(1.0, at(steve, Attributes.SCALE), 1e-6);
        assertEquals(0.1, at(steve, Attributes.MOVEMENT_SPEED), 1e-6);
    }

    @Test
    void judgement() {
        // The lift is applied at once, before any tick runs.
        cmd(admin, "julgamento Steve");
        assertEquals(0.9, steve.getDeltaMovement().y);
        assertTrue(txt(alex).contains("o Criador está decidindo o destino de §fSteve"));
        // After 131 ticks 8 bolts have struck and Alex sees one of four verdicts, matched by the
        // pattern because the outcome is not fixed.
        tick(131);
        assertEquals(8, ents(LightningBolt.class).size());
        assertTrue(txt(alex).matches("(?s).*\n§.§l(PERDOADO|CONDENADO|INOCENTE|SENTENÇA).*"));
    }

    @Test
    void stopTime() {
        long day = server.overworld().getDayTime();
        // Freezing stops the day clock while tickServer still runs the countdown; Steve gets the
        // title and Admin only the remaining time.
        cmd(admin, "zawarudo 2");
        tick(20);
        assertTrue(server.tickRateManager().isFrozen());
        assertEquals(day, server.overworld().getDayTime());
        assertTrue(txt(steve).contains("§f§lO TEMPO PAROU"));
        assertFalse(txt(admin).contains("O TEMPO PAROU"));
        assertTrue(txt(admin).contains("Tempo parado: §f2s"));
        cmd(admin, "zawarudo 2"); // again: the first one's end must not unfreeze it, and 2s last 40 ticks
        // The count restarts with the second call: 2 s at 20 ticks per second is 40 ticks, so time
        // is still frozen after 40 and freed on the 41st, when the counter shows 0s.
        tick(40);
        assertTrue(server.tickRateManager().isFrozen());
        tick(1);
        assertTrue(txt(admin).endsWith("Tempo parado: §f0s\n"));
        assertFalse(server.tickRateManager().isFrozen());
        assertTrue(txt(steve).contains("O tempo voltou a correr"));
    }

    @Test
    void tickRate() {
        // "lento" stands for 5 ticks per second, and a number is used as the rate directly.
        cmd(admin, "tempo lento");
        assertEquals(5f, server.tickRateManager().tickrate());
        assertTrue(txt(admin).contains("server.tickRate = 5.0 §8→ §acâmera lenta"));
        cmd(admin, "tempo 42");
        assertEquals(42f, server.tickRateManager().tickrate());
    }

    @Test
    void dayCycle() {
        long day = server.overworld().getDayTime();
        // 10 ticks into the lapse the world clock is 6000 ahead and Steve has been sent the new
        // time.
        cmd(admin, "ciclo 1");
        tick(10);
        assertEquals(day + 6000, server.overworld().getDayTime());
        assertEquals(day + 6000, got(steve, ClientboundSetTimePacket.class).getLast().dayTime());
        cmd(admin, "ciclo 1"); // mid-lapse: still back to the hour before the first
        // After 20 more ticks the clock equals the value saved before the first lapse.
        tick(20);
        assertEquals(day, server.overworld().getDayTime());
    }

    @Test
    void herobrine() {
        cmd(admin, "herobrine");
        tick(5);
        clear();
        // The second call first removes the Herobrine the first one added, so Steve's text starts
        // with his leave line and then a new join.
        cmd(admin, "herobrine");
        assertTrue(txt(steve).startsWith("§eHerobrine left the game\n§eHerobrine joined the game\n"), txt(steve));
        // After 121 ticks the fake player has spoken in chat and left, and one bolt has struck.
        tick(121);
        String s = txt(steve);
        assertTrue(s.contains("§eHerobrine joined the game\n<Herobrine> ") && s.contains("§eHerobrine left the game"), s);
        assertEquals(1, ents(LightningBolt.class).size());
    }

    @Test
    void stars() {
        // Pitch 45 aims down; from eye height 65.62 the aim meets the ground at y 64 after 1.62
        // blocks along +z, where the bolt lands.
        admin.setXRot(45);
        cmd(admin, "estrelalimpa");
        tick(45);
        assertEquals(1.62, ents(LightningBolt.class).getFirst().getZ(), 0.05);
        // The clean star gives slow falling without nausea; the targeted star strikes exactly at
        // Steve and adds nausea.
        assertTrue(steve.hasEffect(MobEffects.SLOW_FALLING));
        assertFalse(steve.hasEffect(MobEffects.NAUSEA));
        cmd(admin, "estrela Steve");
        tick(45);
        LightningBolt b = ents(LightningBolt.class).getLast();
        assertEquals(0.0, b.position().distanceTo(steve.position()), 1e-9);
        assertTrue(steve.hasEffect(MobEffects.NAUSEA));
    }

    @Test
    void meteors() {
        // A 1-second shower shows its start and end to Steve and strikes 2 bolts within 50 ticks.
        cmd(admin, "meteoros 1");
        tick(50);
        assertTrue(txt(steve).contains("CHUVA DE METEOROS CORROMPIDOS §7iniciada.\n"));
        assertTrue(txt(steve).contains("A chuva de estrelas acabou."));
        assertEquals(2, ents(LightningBolt.class).size());
        // Two calls in a row: Steve's text ends with an end line then a start line, so the second
        // call closes the running shower before opening its own.
        cmd(admin, "meteoros 1");
        cmd(admin, "meteoros 1");
        assertTrue(txt(steve).endsWith("acabou.\n§8[§4§lROOT§8]§r §5§lCHUVA DE METEOROS CORROMPIDOS §7iniciada.\n"));
    }

    @Test
    void apocalypse() {
        // The apocalypse runs its weather change as a server command, so performed() records it.
        cmd(admin, "apocalipse 1");
        assertTrue(server.getCommands().performed().contains("weather thunder"));
        tick(25);
        assertTrue(server.getCommands().performed().contains("weather clear"));
        String s = txt(steve);
        assertTrue(s.contains("§4§lFIM DA REALIDADE") && s.contains("§a§lREALIDADE RESTAURADA") && s.contains("O apocalipse acabou"), s);
        // Steve was also sent fake block changes during the effect.
        assertFalse(got(steve, ClientboundBlockUpdatePacket.class).isEmpty());
        cmd(admin, "apocalipse 1");
        cmd(admin, "apocalipse 1");
        // After two calls in a row the last weather command run is thunder, so the newer run's
        // weather is what remains.
        assertEquals("weather thunder", server.getCommands().performed().getLast());
    }

    @Test
    void physics() {
        // Scale is 2; gravity 0.08 times -0.5 gives -0.04; speed 0.1 times 3 gives 0.3; the
        // 1.8-block player height scaled by 2 is 3.6.
        cmd(admin, "tamanho Steve 2");
        cmd(admin, "gravidade Steve -0.5");
        cmd(admin, "velocidade Steve 3");
        assertEquals(2.0, at(steve, Attributes.SCALE), 1e-9);
        assertEquals(-0.04, at(steve, Attributes.GRAVITY), 1e-9);
        assertEquals(0.3, at(steve, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(3.6, steve.getBbHeight(), 1e-6);
        // "normal" sets the scale back to 1.
        cmd(admin, "tamanho Steve normal");
        assertEquals(1.0, at(steve, Attributes.SCALE), 1e-9);
    }

    @Test
    void freeze() {
        // Freezing zeroes speed, gravity and jump strength, and the sum checks all three at once.
        cmd(admin, "congelar Steve");
        assertTrue(txt(steve).contains("§7até o root soltar\n§b§lCONGELADO"));
        assertEquals(0.0, at(steve, Attributes.MOVEMENT_SPEED) + at(steve, Attributes.GRAVITY) + at(steve, Attributes.JUMP_STRENGTH));
        // Moved to z 9, Steve is back at his frozen z of 4 within 100 ticks.
        steve.setPos(3, 64, 9);
        tick(100);
        assertEquals(4.0, steve.getZ());
        // Freezing again for 5 s keeps him frozen; unfreezing restores speed 0.1 and gravity 0.08.
        cmd(admin, "congelar Steve 5");
        assertEquals(0.0, at(steve, Attributes.MOVEMENT_SPEED));
        cmd(admin, "descongelar Steve");
        assertEquals(0.1, at(steve, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(0.08, at(steve, Attributes.GRAVITY), 1e-9);
        assertTrue(txt(steve).contains("descongelado"));
    }

    @Test
    void launch() {
        // A given strength sets the vertical velocity as is; without one Steve is sent 2.5, and
        // his fall damage multiplier is set to 0.
        cmd(admin, "lancar Steve 3");
        assertEquals(3.0, steve.getDeltaMovement().y);
        cmd(admin, "lancar Steve");
        assertEquals(2.5, got(steve, ClientboundSetEntityMotionPacket.class).getLast().movement().y);
        assertEquals(0.0, at(steve, Attributes.FALL_DAMAGE_MULTIPLIER));
    }

    @Test
    void pull() {
        // Everyone but Admin is placed 3 blocks from him and sent a teleport; Steve and Alex end
        // up more than 5 blocks apart, at different spots around him, while Admin stays at the
        // origin.
        cmd(admin, "puxar @a");
        for (var p : List.of(steve, alex)) {
            assertEquals(3.0, p.position().distanceTo(admin.position()), 1e-9);
            assertFalse(got(p, ClientboundPlayerPositionPacket.class).isEmpty());
        }
        assertTrue(steve.position().distanceTo(alex.position()) > 5);
        assertEquals("(0.00, 64.00, 0.00)", admin.position().toString());
    }

    @Test
    void swap() {
        // Each takes the other's start: Steve goes from (0, 64, 4) to Alex's (6, 64, 6) and Alex
        // the other way.
        cmd(admin, "trocar Steve Alex");
        assertEquals("(6.00, 64.00, 6.00)", steve.position().toString());
        assertEquals("(0.00, 64.00, 4.00)", alex.position().toString());
        assertTrue(txt(steve).contains("você trocou de lugar com §fAlex"));
    }

    @Test
    void spin() {
        // One second gives 20 position updates, and after 25 ticks the yaw has reached 500
        // degrees, the last update's value.
        cmd(admin, "girar Steve 1");
        tick(25);
        assertEquals(500f, steve.getYRot());
        var pk = got(steve, ClientboundPlayerPositionPacket.class);
        assertEquals(20, pk.size());
        assertEquals(500f, pk.getLast().yRot());
    }

    @Test
    void stare() {
        // After 1 tick Alex faces Admin: from (6, 64, 6) toward the origin is the diagonal between
        // -x and -z, yaw 135.
        cmd(admin, "olhar Alex 1");
        tick(1);
        assertEquals(0.0, alex.getLookAngle().distanceTo(admin.position().subtract(alex.position()).normalize()), 1e-3);
        assertEquals(135f, got(alex, ClientboundPlayerPositionPacket.class).getLast().yRot(), 1e-3);
    }

    @Test
    void lag() {
        // Steve is moved to (9, 64, 9) after the first tick and is pulled back to (0, 64, 4),
        // where he stood, within 15 ticks.
        cmd(admin, "lag Steve 2");
        tick(1);
        steve.setPos(9, 64, 9);
        tick(15);
        assertEquals("(0.00, 64.00, 4.00)", steve.position().toString());
        assertTrue(txt(steve).contains("§cConnection lagging..."));
    }

    @Test
    void glitch() {
        // One tick in, Steve has nausea and the fault text; 20 ticks later the last action bar
        // sent to him is empty, and Alex got no text at all.
        cmd(admin, "glitch Steve 1");
        tick(1);
        assertTrue(steve.hasEffect(MobEffects.NAUSEA));
        assertTrue(txt(steve).contains(" §cSegmentation fault"));
        tick(20);
        assertEquals("", got(steve, ClientboundSetActionBarTextPacket.class).getLast().text().getString());
        assertTrue(txt(alex).isEmpty());
    }

    @Test
    void visual() {
        // The themes are suggested in alphabetical order, and the name is accepted in capitals.
        assertEquals(List.of("bedrock", "comando", "diamante", "matrix", "ouro", "textura", "tnt", "vazio", "vidro"), sugg(admin, "root visual Steve "));
        cmd(admin, "visual Steve MATRIX 3 1");
        tick(20);
        var b = got(steve, ClientboundBlockUpdatePacket.class);
        assertTrue(b.size() > 10);
        // More than 10 fake blocks are sent, all lime or black concrete, and only Steve gets any.
        assertTrue(b.stream().allMatch(x -> Set.of("lime_concrete", "black_concrete").contains(x.blockState().toString())));
        assertTrue(txt(steve).contains("Wake up, Neo..."));
        assertTrue(got(alex, ClientboundBlockUpdatePacket.class).isEmpty() && got(admin, ClientboundBlockUpdatePacket.class).isEmpty());
    }

    @Test
    void delete() {
        // Alex is sent the removal of Steve's entity id and a fake leave line, and Steve the
        // deletion title.
        cmd(admin, "deletar Steve 1");
        assertArrayEquals(new int[]{steve.getId()}, got(alex, ClientboundRemoveEntitiesPacket.class).getFirst().entityIds());
        assertTrue(txt(alex).contains("§eSteve left the game"));
        assertTrue(txt(steve).contains("§4§lARQUIVO APAGADO"));
        // After 20 ticks Steve is added back under the same id with a join line.
        tick(20);
        assertEquals(steve.getId(), got(alex, ClientboundAddEntityPacket.class).getLast().id());
        assertTrue(txt(alex).contains("§eSteve joined the game"));
        assertTrue(txt(steve).contains("§a§lRESTAURADO"));
        // Two calls in a row: after the second, Alex's text ends with a new leave line and Steve
        // has darkness.
        cmd(admin, "deletar Steve 1");
        clear();
        cmd(admin, "deletar Steve 1");
        assertTrue(txt(alex).endsWith("§eSteve left the game\n") && steve.hasEffect(MobEffects.DARKNESS));
    }

    @Test
    void scare() {
        // Only Steve gets the elder guardian screen effect and its sound.
        cmd(admin, "susto Steve");
        assertEquals(ClientboundGameEventPacket.GUARDIAN_ELDER_EFFECT, got(steve, ClientboundGameEventPacket.class).getFirst().event());
        assertEquals(List.of("elder_guardian_curse"), sounds(steve));
        assertTrue(got(alex, ClientboundGameEventPacket.class).isEmpty());
    }

    static List<String> sounds(ServerPlayer p) {
        // A sound's name is the path part of its registry location.
        return got(p, ClientboundSoundPacket.class).stream().map(s -> s.sound().value().location().path()).toList();
    }

    @Test
    void creeper() {
        // The primed sound is placed at z 2.5, 1.5 blocks from Steve, and after 30 ticks an
        // explosion sound and one particle packet follow; Alex is sent no packets at all.
        cmd(admin, "creeper Steve");
        assertEquals(List.of("creeper_primed"), sounds(steve));
        assertEquals(2.5, got(steve, ClientboundSoundPacket.class).getFirst().z(), 1e-9);
        tick(30);
        assertEquals(List.of("creeper_primed", "generic_explode"), sounds(steve));
        assertEquals(1, got(steve, ClientboundLevelParticlesPacket.class).size());
        assertTrue(alex.connection.sent.isEmpty());
    }

    @Test
    void itemRain() {
        // After 20 ticks of a 1-second rain there are 15 diamonds, all within 12 blocks of Steve
        // and with a pickup delay; 60 ticks later all are removed.
        cmd(admin, "chuva Steve 1");
        tick(20);
        var d = ents(ItemEntity.class);
        assertEquals(15, d.size());
        assertTrue(d.stream().allMatch(i -> i.hasPickUpDelay() && i.getItem().getItem() == Items.DIAMOND && i.position().distanceTo(steve.position()) < 12));
        tick(60);
        assertTrue(d.stream().allMatch(ItemEntity::isRemoved));
    }

    @Test
    void shuffle() {
        // Stack sizes 1 to 36 mark each slot; after shuffling the order differs but the same sizes
        // remain.
        for (int i = 0; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Items.DIAMOND, i + 1));
        cmd(admin, "embaralhar Steve");
        List<Integer> n = new ArrayList<>();
        for (int i = 0; i < 36; i++) n.add(steve.getInventory().getItem(i).getCount());
        assertNotEquals(IntStream.rangeClosed(1, 36).boxed().toList(), n);
        assertEquals(IntStream.rangeClosed(1, 36).boxed().toList(), n.stream().sorted().toList());
    }

    @Test
    void demoCredits() {
        // Steve gets the demo screen event and Alex the win-game event with value 1.
        cmd(admin, "demo Steve");
        cmd(admin, "creditos Alex");
        assertEquals(ClientboundGameEventPacket.DEMO_EVENT, got(steve, ClientboundGameEventPacket.class).getFirst().event());
        assertEquals(new ClientboundGameEventPacket(ClientboundGameEventPacket.WIN_GAME, 1f), got(alex, ClientboundGameEventPacket.class).getFirst());
    }

    @Test
    void crashBan() {
        // Both are disconnected, Steve with a fake OutOfMemoryError reason and Alex with a fake
        // ban naming the given reason; only Admin stays online and sees Alex leave.
        cmd(admin, "crash Steve");
        cmd(admin, "banfalso Alex hack de voo");
        assertTrue(steve.connection.getDisconnectReason().getString().contains("java.lang.OutOfMemoryError"));
        assertEquals("§cYou are banned from this server.\n§7Reason: §fhack de voo", alex.connection.getDisconnectReason().getString());
        assertEquals(List.of(admin), server.getPlayerList().getPlayers());
        assertTrue(txt(admin).contains("§eAlex left the game"));
    }

    @Test
    void sudo() {
        // The fake line reaches all three players, Steve included, as Steve's own chat message.
        cmd(admin, "sudo Steve eu amo o root");
        for (var p : List.of(admin, steve, alex)) assertTrue(txt(p).startsWith("<Steve> eu amo o root\n"));
    }

    @Test
    void fakeMessages() {
        // Each fake message appears in Alex's chat in this order, the death line checked only up
        // to the name, while nobody actually joins, dies or leaves.
        for (String c : List.of("entrou Notch", "saiu Notch", "op Notch", "conquista Steve Pegar Diamantes", "morte Steve")) cmd(admin, "falso " + c);
        String s = txt(alex);
        assertTrue(s.startsWith("§eNotch joined the game\n§eNotch left the game\n§7§o[Server: Made Notch a server operator]\nSteve has completed the challenge §5[Pegar Diamantes]\nSteve "), s);
        assertTrue(steve.isAlive() && server.getPlayerList().getPlayers().size() == 3);
    }

    @Test
    void reset() {
        // God mode and five effects are set up, then reset undoes the effects at once.
        cmd(admin, "deus");
        tick(45);
        for (String c : List.of("tempo lento", "tamanho Steve 2", "congelar Steve", "ajoelhar Alex", "visual Steve ouro 3 1")) cmd(admin, c);
        tick(5);
        clear();
        cmd(admin, "reset");
        assertEquals(20f, server.tickRateManager().tickrate());
        assertEquals(1.0, at(steve, Attributes.SCALE), 1e-9);
        assertEquals(0.1, at(steve, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(1.0, at(alex, Attributes.SCALE), 1e-9);
        assertEquals(0.1, at(alex, Attributes.MOVEMENT_SPEED), 1e-9);
        var b = got(steve, ClientboundBlockUpdatePacket.class);
        // Every block update Steve now gets carries the world's real state, undoing the gold
        // theme.
        assertTrue(!b.isEmpty() && b.stream().allMatch(x -> x.blockState() == server.overworld().getBlockState(x.pos())));
        // God mode survives the reset, with scale 2.5 and the team kept.
        assertEquals(2.5, at(admin, Attributes.SCALE), 1e-9);
        assertNotNull(server.getScoreboard().getPlayersTeam("Admin"));
        assertTrue(txt(admin).contains("tudo restaurado (modo deus continua)"));
        // 40 ticks later Alex is still at scale 1, so no step of the cancelled kneel runs
        // afterwards.
        tick(40);
        assertEquals(1.0, at(alex, Attributes.SCALE), 1e-9);
    }

    @Test
    void stop() {
        cmd(admin, "deus");
        cmd(admin, "tempo rapido");
        cmd(admin, "parartempo 30");
        cmd(admin, "meteoros 5");
        // Stopping the server puts the tick rate back to 20 and unfreezes time.
        server.stop();
        assertEquals(20f, server.tickRateManager().tickrate());
        assertFalse(server.tickRateManager().isFrozen());
        // On a new server nothing from the old one carries over: no bolts or messages in 60 ticks,
        // and deus turns god mode on again rather than off.
        boot();
        tick(60);
        assertTrue(ents(LightningBolt.class).isEmpty() && txt(steve).isEmpty());
        cmd(admin, "deus");
        assertTrue(txt(admin).contains("sudo modo-criador --on"));
    }
}
