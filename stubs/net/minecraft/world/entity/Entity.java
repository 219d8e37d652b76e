// Stand-in (plain, not the real library): Minecraft entity: position, motion, rotation and flags; no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 pos = Vec3.ZERO;
    private Vec3 motion = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed, glowing, shiftKeyDown;
    public double fallDistance;
    public boolean needsSync;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public Vec3 position() { return pos; }
    public double getX() { return pos.x; }
    public double getY() { return pos.y; }
    public double getZ() { return pos.z; }
    public Vec3 getDeltaMovement() { return motion; }
    public void setDeltaMovement(Vec3 v) { motion = v; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { yRot = r; }
    public void setXRot(float r) { xRot = Math.clamp(r, -90f, 90f); }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
    public boolean isSpectator() { return false; }
    public boolean hasGlowingTag() { return glowing; }
    public void setGlowingTag(boolean on) { glowing = on; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean on) { shiftKeyDown = on; }
    public void resetFallDistance() { fallDistance = 0; }

    public BlockPos blockPosition() {
        return BlockPos.containing(pos.x, pos.y, pos.z);
    }

    public void setPos(double x, double y, double z) {
        pos = new Vec3(x, y, z);
    }

    public void setPos(Vec3 v) {
        pos = v;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getBbHeight() { return type.height(); }
    public float getBbWidth() { return type.width(); }
    public float getEyeHeight() { return type.eyeHeight(); }

    public Vec3 getEyePosition() {
        return pos.add(0, getEyeHeight(), 0);
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(pos.x - w, pos.y, pos.z - w, pos.x + w, pos.y + getBbHeight(), pos.z + w);
    }

    public float distanceTo(Entity e) {
        return (float) pos.distanceTo(e.pos);
    }

    /** Raio de blocos a partir do olho, em passos de 0.05: o primeiro bloco com colisão, ou o fim do raio. */
    public HitResult pick(double range, float partialTicks, boolean fluids) {
        Vec3 eye = getEyePosition(), dir = getLookAngle();
        // The partialTicks and fluids arguments are ignored; Minecraft's pick clips exactly
        // against block shapes and can stop at fluids.
        for (double t = 0; t <= range; t += 0.05) {
            Vec3 p = eye.add(dir.scale(t));
            if (level.getBlockState(BlockPos.containing(p.x, p.y, p.z)).getBlock().collides()) {
                return new HitResult(HitResult.Type.BLOCK, p);
            }
        }
        return new HitResult(HitResult.Type.MISS, eye.add(dir.scale(range)));
    }

    public Component getName() {
        // This gives the raw type id as literal text; Minecraft gives the custom name if one is
        // set, otherwise the type's translated name.
        return Component.literal(type.id());
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    /** Um tick do mundo (nada a fazer numa entidade simples). */
    public void tick() {
    }
}
