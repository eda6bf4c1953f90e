// Stand-in for Minecraft: the items the mod and its tests use.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air", 64);
    public static final Item STONE = new Item("stone", 64);
    public static final Item MACE = new Item("mace", 1);
    public static final Item WOODEN_SWORD = new Item("wooden_sword", 1);
    public static final Item GOLDEN_AXE = new Item("golden_axe", 1);
    public static final Item CROSSBOW = new Item("crossbow", 1);
    public static final Item TRIDENT = new Item("trident", 1);
    public static final Item LEAD = new Item("lead", 64);
    public static final Item CHORUS_FRUIT = new Item("chorus_fruit", 64);
    public static final Item CARVED_PUMPKIN = new Item("carved_pumpkin", 64);
    public static final Item JACK_O_LANTERN = new Item("jack_o_lantern", 64);
    public static final Item SKELETON_SKULL = new Item("skeleton_skull", 64);
    public static final Item MUSIC_DISC_PIGSTEP = new Item("music_disc_pigstep", 1);
    public static final Item DIAMOND_HELMET = new Item("diamond_helmet", 1);
    public static final Item DIAMOND_CHESTPLATE = new Item("diamond_chestplate", 1);
    public static final Item DIAMOND_LEGGINGS = new Item("diamond_leggings", 1);
    public static final Item GOLDEN_HELMET = new Item("golden_helmet", 1);
    public static final Item GOLDEN_CHESTPLATE = new Item("golden_chestplate", 1);
    public static final Item GOLDEN_LEGGINGS = new Item("golden_leggings", 1);
    public static final Item GOLDEN_BOOTS = new Item("golden_boots", 1);
}
