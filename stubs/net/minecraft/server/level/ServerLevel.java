// Stand-in for Minecraft: a server level; its tick advances time and ticks every living entity.
// The End has a dragon fight.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final EndDragonFight dragonFight;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        this.dragonFight = dimension == END ? new EndDragonFight(this) : null;
    }

    @Override
    public boolean isClientSide() { return false; }

    @Override
    public ServerLevel getLevel() { return this; }

    public MinecraftServer getServer() { return server; }

    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }

    public EndDragonFight getDragonFight() { return dragonFight; }

    @Override
    public boolean addFreshEntity(Entity entity) {
        boolean added = super.addFreshEntity(entity);
        // Adding a player here also puts it on the player list, which Minecraft does at login
        // instead.
        if (added && entity instanceof ServerPlayer player) {
            server.getPlayerList().getPlayers().add(player);
        }
        return added;
    }

    public void tick() {
        gameTime++;
        dayTime++;
        // Only living entities are ticked here; Minecraft's level also ticks items, projectiles
        // and other entities.
        for (Entity entity : getAllEntities()) {
            if (entity instanceof LivingEntity && !entity.isRemoved()) {
                entity.tick();
            }
        }
    }
}
