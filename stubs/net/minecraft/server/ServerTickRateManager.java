// Stand-in (plain, not the real library): Minecraft tick rate and freeze state.
package net.minecraft.server;

public class ServerTickRateManager {
    private float tickrate = 20f;
    private boolean frozen;

    public float tickrate() { return tickrate; }
    public void setTickRate(float rate) { tickrate = Math.max(rate, 1f); }
    public boolean isFrozen() { return frozen; }
    public void setFrozen(boolean on) { frozen = on; }
}
