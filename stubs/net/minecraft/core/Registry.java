// Stand-in (plain, not the real library): Minecraft registry (only wraps values in holders).
package net.minecraft.core;

public class Registry<T> {
    public Holder<T> wrapAsHolder(T value) {
        return Holder.direct(value);
    }
}
