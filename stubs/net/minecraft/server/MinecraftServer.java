// Stand-in for Minecraft: the server, with its players and structure templates.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public PlayerList getPlayerList() { return playerList; }

    public StructureTemplateManager getStructureManager() { return structureManager; }
}
