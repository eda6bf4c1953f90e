// Stand-in for Minecraft: entity types with their size, category and constructor.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Villager> VILLAGER = new EntityType<>("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F);
    public static final EntityType<Pig> PIG = new EntityType<>("pig", Pig::new, MobCategory.CREATURE, 0.9F, 0.9F);
    public static final EntityType<Sheep> SHEEP = new EntityType<>("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F);
    /**
     * Hoglins and zoglins are 1.4 wide here, a little over Minecraft's 1.3965.
     */
    public static final EntityType<Hoglin> HOGLIN = new EntityType<>("hoglin", Hoglin::new, MobCategory.MONSTER, 1.4F, 1.4F);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = new EntityType<>("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Zoglin> ZOGLIN = new EntityType<>("zoglin", Zoglin::new, MobCategory.MONSTER, 1.4F, 1.4F);
    public static final EntityType<EnderMan> ENDERMAN = new EntityType<>("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F);
    public static final EntityType<Phantom> PHANTOM = new EntityType<>("phantom", Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F);
    public static final EntityType<Piglin> PIGLIN = new EntityType<>("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = new EntityType<>("piglin_brute", PiglinBrute::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0F, 8.0F);
    public static final EntityType<EndCrystal> END_CRYSTAL = new EntityType<>("end_crystal", EndCrystal::new, MobCategory.MISC, 2.0F, 2.0F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ThrownTrident> TRIDENT = new EntityType<>("trident", ThrownTrident::new, MobCategory.MISC, 0.5F, 0.5F);
    /**
     * With no factory, create on this type throws a NullPointerException here, whereas Minecraft's
     * player type returns null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, MobCategory.MISC, 0.6F, 1.8F);

    private final String name;
    private final Factory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    public EntityType(String name, Factory<T> factory, MobCategory category, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    /**
     * Takes no spawn reason and makes no enabled-feature check, unlike Minecraft's create, which
     * returns null for disabled types.
     */
    public T create(Level level) { return factory.create(this, level); }

    public MobCategory getCategory() { return category; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }

    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
