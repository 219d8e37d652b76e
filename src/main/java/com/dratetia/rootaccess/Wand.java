/*
 * Builds the marked breeze-rod sceptre and handles its right-click on the server. Only players
 * passing the game-master permission check get past the gate. Sneaking advances that player's
 * mode; otherwise the current mode is applied to the closest living entity along their aim. Each
 * player's mode and last-use tick live in static maps keyed by UUID, which forget clears. Timed
 * effects arm a Scheduler timer named per target and cancel any earlier one first, so an older
 * restore cannot undo a newer effect.
 */
package com.dratetia.rootaccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * O Cetro do Root: o item que materializa os "poderes" da mod.
 * Empunhando-o, o admin clica direito mirando um ser vivo e dispara o efeito do
 * modo atual; agachado + clique direito passa para o próximo modo.
 *
 * <p>A varinha é um {@code BREEZE_ROD} identificado por um marcador em
 * {@code CUSTOM_DATA}.
 */
public final class Wand {

    /**
     * Key stored in the item's CUSTOM_DATA; isWand recognises a stack by this entry rather than by
     * item type, so a plain breeze rod never counts.
     */
    private static final String MARKER = "rootaccess_cetro";

    /**
     * Cycle order for sneak-clicks follows declaration order, and each label is shown verbatim in
     * the action-bar messages.
     */
    enum Mode {
        LANCAR("§eLançar para o céu"),
        CONGELAR("§bCongelar (10s)"),
        ENCOLHER("§aEncolher (20s)"),
        ANTIGRAVIDADE("§dAntigravidade (8s)"),
        RAIO("§fRaio (só visual)"),
        PUXAR("§6Puxar até mim"),
        GLITCH("§5Glitch (6s)"),
        CORROMPER("§dCorromper mundo (10s)"),
        DELETAR("§cDeletar (8s)"),
        SUSTO("§2Susto do Guardião");

        final String label;

        Mode(String label) {
            this.label = label;
        }
    }

    /**
     * Shared template tag; create stores a copy in each stack, so no item's data ever aliases this
     * static instance.
     */
    private static final CompoundTag MARKER_TAG = new CompoundTag();

    static {
        MARKER_TAG.putBoolean(MARKER, true);
    }

    /**
     * A player with no entry is treated as LANCAR by mode().
     */
    private static final Map<UUID, Mode> MODES = new HashMap<>();
    /**
     * Server tick of each player's last accepted click, used to debounce onUse.
     */
    private static final Map<UUID, Integer> LAST_USE = new HashMap<>();
    /**
     * Ray length in blocks for findTarget; the RAIO fallback aim uses its own 128-block pick.
     */
    private static final double RANGE = 64.0;

    private Wand() {}

    // ------------------------------------------------------------------ item

    public static ItemStack create() {
        ItemStack s = new ItemStack(Items.BREEZE_ROD);
        s.set(DataComponents.ITEM_NAME, Component.literal("✦ Cetro do Root ✦")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD));
        List<Component> lore = new ArrayList<>();
        lore.add(line("§8sudo --force reality.exe"));
        lore.add(line(""));
        lore.add(line("§7Clique direito: §faplica o modo no alvo"));
        lore.add(line("§7Agachar + clique direito: §ftroca o modo"));
        lore.add(line(""));
        lore.add(line("§4Somente operadores. §8Os mortais não entenderiam."));
        s.set(DataComponents.LORE, new ItemLore(lore));
        s.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        s.set(DataComponents.RARITY, Rarity.EPIC);
        s.set(DataComponents.MAX_STACK_SIZE, 1);
        CustomData.set(DataComponents.CUSTOM_DATA, s, MARKER_TAG.copy());
        return s;
    }

    private static Component line(String s) {
        return Component.literal(s).withStyle(st -> st.withItalic(false));
    }

    public static boolean isWand(ItemStack s) {
        // An empty stack is rejected before its components are read.
        if (s.isEmpty()) return false;
        CustomData d = s.get(DataComponents.CUSTOM_DATA);
        return d != null && d.matchedBy(MARKER_TAG);
    }

    public static boolean isAdmin(ServerPlayer p) {
        return Commands.LEVEL_GAMEMASTERS.check(p.permissions());
    }

    // -------------------------------------------------------------- eventos

    static InteractionResult onUse(Player player, Level level, InteractionHand hand) {
        // The use event also fires on the client; only the server-side ServerPlayer proceeds,
        // bound here as sp.
        if (level.isClientSide() || !(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
        if (!isWand(player.getItemInHand(hand))) return InteractionResult.PASS;

        // A non-admin holding the sceptre gets FAIL, so the use does not go through.
        if (!isAdmin(sp)) {
            Fx.actionbar(sp, "§4✖ §cAcesso negado: §7permissão root necessária");
            Fx.sound(sp, SoundEvents.FIRE_EXTINGUISH, 1.0f, 0.6f);
            return InteractionResult.FAIL;
        }

        // ignora cliques repetidos em menos de 5 ticks
        int now = sp.level().getServer().getTickCount();
        Integer last = LAST_USE.get(sp.getUUID());
        // Example: a click accepted at tick 100 blocks one at tick 103 (3 < 5). The blocked click
        // still returns SUCCESS but does not refresh the stored tick, so a click at 105 is
        // accepted.
        if (last != null && now - last < 5) return InteractionResult.SUCCESS;
        LAST_USE.put(sp.getUUID(), now);

        if (sp.isShiftKeyDown()) {
            // Wraps around: SUSTO (ordinal 9) + 1 mod 10 gives LANCAR. The pitch below rises with
            // the ordinal, from 0.6 up to 1.68 for SUSTO.
            Mode next = Mode.values()[(mode(sp).ordinal() + 1) % Mode.values().length];
            MODES.put(sp.getUUID(), next);
            Fx.actionbar(sp, "§5[Cetro] §7modo: " + next.label);
            Fx.sound(sp, SoundEvents.NOTE_BLOCK_PLING, 0.8f, 0.6f + next.ordinal() * 0.12f);
            return InteractionResult.SUCCESS;
        }
        apply(sp, mode(sp));
        return InteractionResult.SUCCESS;
    }

    private static Mode mode(ServerPlayer p) {
        return MODES.getOrDefault(p.getUUID(), Mode.LANCAR);
    }

    private static void apply(ServerPlayer admin, Mode mode) {
        ServerLevel level = admin.level();
        Vec3 eye = admin.getEyePosition();
        Entity target = findTarget(admin);

        // RAIO is the only mode that works without a target, so it is handled before the no-target
        // check.
        if (mode == Mode.RAIO) {
            // sem alvo específico: o raio cai onde o root mira
            Vec3 at;
            if (target != null) {
                at = target.position();
            } else {
                // With nothing targeted, the bolt lands where a 128-block block pick ends, either
                // the block hit or the ray's end point.
                at = admin.pick(128.0, 0.0f, false).getLocation();
            }
            Fx.lightning(level, at);
            Fx.beam(level, new DustParticleOptions(0xFFFFFF, 1.0f), eye, at, 0.6);
            Fx.actionbar(admin, "§5[Cetro] §fZEUS.exe executado");
            return;
        }

        if (target == null) {
            Fx.actionbar(admin, "§5[Cetro] §7nenhum alvo na mira §8(" + mode.label + "§8)");
            Fx.sound(admin, SoundEvents.NOTE_BLOCK_BASS, 0.6f, 0.5f);
            return;
        }

        // Aims the beam at the target's mid-height rather than its feet.
        Vec3 to = target.position().add(0, target.getBbHeight() / 2.0f, 0);
        // Starts the beam 0.8 blocks ahead of the eye so it does not appear inside the admin's own
        // view.
        Fx.beam(level, new DustParticleOptions(0x9B31FF, 1.2f), eye.add(admin.getLookAngle().scale(0.8)), to, 0.5);
        Fx.soundAll(level, admin.position(), SoundEvents.ILLUSIONER_CAST_SPELL, 1.0f, 1.2f);

        // Player-only modes (GLITCH, CORROMPER, DELETAR, SUSTO) check tp. Modes that change entity
        // state (CONGELAR, ENCOLHER, ANTIGRAVIDADE) check living. LANCAR and PUXAR accept any
        // entity.
        ServerPlayer tp = target instanceof ServerPlayer p ? p : null;
        LivingEntity living = target instanceof LivingEntity le ? le : null;

        switch (mode) {
            case LANCAR -> Exploits.launch(target, 2.2);
            case CONGELAR -> {
                // The early returns in this switch skip the confirmation action bar, although the
                // beam and sound have already played.
                if (living == null) return;
                Exploits.freeze(living, 10, true);
            }
            case ENCOLHER -> {
                if (living == null) return;
                // The running restore timer ends first, or its onEnd would undo this shrink.
                Scheduler.cancel("cetro-encolher:" + target.getUUID());
                Exploits.scale(living, 0.25);
                // 400 ticks is 20 seconds, matching the ENCOLHER label. The restore is skipped if
                // the entity has been removed by then.
                Scheduler.timer("cetro-encolher:" + target.getUUID(), 400, () -> {
                    if (!living.isRemoved()) Exploits.scale(living, 1.0);
                });
            }
            case ANTIGRAVIDADE -> {
                if (living == null) return;
                Scheduler.cancel("cetro-antigrav:" + target.getUUID());
                Exploits.gravity(living, -0.30);
                // 160 ticks is 8 seconds; gravity 1.0 restores the normal value after the negative
                // override.
                Scheduler.timer("cetro-antigrav:" + target.getUUID(), 160, () -> {
                    if (!living.isRemoved()) Exploits.gravity(living, 1.0);
                });
            }
            case PUXAR -> Exploits.pull(List.of(target), admin);
            case GLITCH -> {
                if (tp == null) return;
                Exploits.glitch(tp, 6);
            }
            case CORROMPER -> {
                if (tp == null) return;
                FakeWorld.corrupt(tp, FakeWorld.Theme.TEXTURA, 10, 10);
            }
            case DELETAR -> {
                if (tp == null) return;
                Exploits.delete(tp, 8);
            }
            case SUSTO -> {
                if (tp == null) return;
                Exploits.scare(tp);
            }
            default -> {}
        }
        Fx.actionbar(admin, "§5[Cetro] " + mode.label + " §8→ §f" + Fx.name(target));
    }

    /** Seleciona o ser vivo atingido mais perto do olho ao longo da mira, dentro de {@link #RANGE}. */
    private static Entity findTarget(ServerPlayer admin) {
        // The box spanning eye to ray end, widened by 1.5, is a cheap broad filter. Each candidate
        // is then clipped exactly against its own box widened by 0.4, and the nearest hit by
        // squared distance wins. The admin is excluded via the first argument of getEntities.
        Vec3 eye = admin.getEyePosition();
        Vec3 end = eye.add(admin.getLookAngle().scale(RANGE));
        AABB area = new AABB(eye, end).inflate(1.5);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : admin.level().getEntities(admin, area,
                candidate -> candidate instanceof LivingEntity && candidate.isAlive() && !candidate.isSpectator())) {
            Optional<Vec3> hit = e.getBoundingBox().inflate(0.4).clip(eye, end);
            if (hit.isPresent()) {
                double d = hit.get().distanceToSqr(eye);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
        }
        return best;
    }

    /**
     * Drops a player's mode and debounce state; after this, their next use starts again at LANCAR
     * with no cooldown.
     */
    static void forget(UUID id) {
        MODES.remove(id);
        LAST_USE.remove(id);
    }
}
