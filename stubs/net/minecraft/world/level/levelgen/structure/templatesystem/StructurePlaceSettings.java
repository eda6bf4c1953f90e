// Stand-in for Minecraft: how a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private final List<BlockIgnoreProcessor> processors = new ArrayList<>();

    /**
     * Mirror, rotation and the ignore-entities flag are discarded here, unlike Minecraft, which
     * applies them when placing.
     */
    public StructurePlaceSettings setMirror(Mirror mirror) { return this; }

    public StructurePlaceSettings setRotation(Rotation rotation) { return this; }

    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) { return this; }

    public StructurePlaceSettings addProcessor(BlockIgnoreProcessor processor) {
        processors.add(processor);
        return this;
    }

    public List<BlockIgnoreProcessor> getProcessors() { return processors; }
}
