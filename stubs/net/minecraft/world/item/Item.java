// Stand-in for Minecraft: an item type.
package net.minecraft.world.item;

public class Item {
    private final String name;
    private final int maxStackSize;

    /**
     * Name and stack size are passed in directly here, unlike Minecraft, where they come from item
     * properties and the registry.
     */
    public Item(String name, int maxStackSize) {
        this.name = name;
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() { return maxStackSize; }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
