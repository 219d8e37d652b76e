// Stand-in (plain, not the real library): Minecraft scoreboard team.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new HashSet<>();
    private Component prefix = Component.empty();
    private Component displayName;
    private Optional<TeamColor> color = Optional.empty();

    public PlayerTeam(String name) {
        this.name = name;
        this.displayName = Component.literal(name);
    }

    public String getName() { return name; }
    public Set<String> getPlayers() { return players; }
    public Component getPlayerPrefix() { return prefix; }
    /**
     * These setters only store the value, whereas Minecraft's also notify the team's scoreboard of
     * the change.
     */
    public void setPlayerPrefix(Component c) { prefix = c; }
    public void setDisplayName(Component c) { displayName = c; }
    public void setColor(Optional<TeamColor> c) { color = c; }
}
