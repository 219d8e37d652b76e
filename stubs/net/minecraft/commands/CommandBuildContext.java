// Stand-in (plain, not the real library): Minecraft what command building may look up (nothing here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
