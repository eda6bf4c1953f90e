// Stand-in for Minecraft: a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        // Color and overlay are dropped here; Minecraft's boss event keeps them.
        super(name);
    }

    public void addPlayer(ServerPlayer player) { players.add(player); }

    public void removePlayer(ServerPlayer player) { players.remove(player); }

    public void removeAllPlayers() { players.clear(); }

    public Set<ServerPlayer> getPlayers() { return players; }
}
