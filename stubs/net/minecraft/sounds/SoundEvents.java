// Stand-in (plain, not the real library): Minecraft sound events (only the names the mod uses).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent AMBIENT_CAVE = of("ambient_cave");
    public static final SoundEvent BEACON_ACTIVATE = of("beacon_activate");
    public static final SoundEvent BEACON_DEACTIVATE = of("beacon_deactivate");
    public static final SoundEvent BELL_BLOCK = of("bell_block");
    public static final SoundEvent CREEPER_PRIMED = of("creeper_primed");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = of("elder_guardian_curse");
    public static final SoundEvent ENDERMAN_TELEPORT = of("enderman_teleport");
    public static final SoundEvent ENDER_DRAGON_GROWL = of("ender_dragon_growl");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = of("firework_rocket_launch");
    public static final SoundEvent FIRE_EXTINGUISH = of("fire_extinguish");
    public static final SoundEvent GENERIC_EXPLODE = of("generic_explode");
    public static final SoundEvent ILLUSIONER_CAST_SPELL = of("illusioner_cast_spell");
    public static final SoundEvent RESPAWN_ANCHOR_DEPLETE = of("respawn_anchor_deplete");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = of("sculk_shrieker_shriek");
    public static final SoundEvent WARDEN_HEARTBEAT = of("warden_heartbeat");
    public static final SoundEvent WARDEN_SONIC_BOOM = of("warden_sonic_boom");
    public static final SoundEvent WITHER_SPAWN = of("wither_spawn");
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = Holder.direct(of("note_block_bass"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BIT = Holder.direct(of("note_block_bit"));
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.direct(of("note_block_pling"));

    private SoundEvents() {}

    private static SoundEvent of(String name) {
        // Each id is the field name in lower case with underscores; Minecraft's sound ids are
        // dotted paths, so these locations do not match the game's.
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
