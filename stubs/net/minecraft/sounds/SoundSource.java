// Stand-in (plain, not the real library): Minecraft sound category.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER
}
