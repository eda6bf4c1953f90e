// Stand-in for Minecraft: the attributes the mod uses.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0D);
    /**
     * Minecraft's own default for this is 0.7.
     */
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.25D);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0D);
    public static final Attribute SCALE = new Attribute("scale", 1.0D);
}
