// Stand-in (plain, not the real library): Fabric Loader mod entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
