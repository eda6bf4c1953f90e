/*
 * Checks the mod's client changes by rendering and playing sounds through a client-side level: the
 * dancing brute's raised arm, an extra texture layer for unemployed villagers, looping hoglin and
 * phantom sounds, and no carved pumpkin drawn on a player's head. The buffers lambda records every
 * RenderType requested into drawn and returns an empty VertexConsumer, so tests judge drawing by
 * that list. The constructor loads mods, sets a LocalPlayer as the current player, and clears the
 * playing-sound list. That list belongs to the shared Minecraft instance and would otherwise carry
 * sounds from one test into the next.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.examplemod.mixin.HumanoidModelAccessor;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PiglinRenderer;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.PiglinRenderState;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SkullBlock;

class ClientJobsTest {
    private final ClientLevel level = new ClientLevel(Level.OVERWORLD);
    private final SoundManager sounds = Minecraft.getInstance().getSoundManager();
    private final List<RenderType> drawn = new ArrayList<>();
    private final MultiBufferSource buffers = type -> {
        drawn.add(type);
        return new VertexConsumer() { };
    };

    ClientJobsTest() {
        TestWorld.loadMods();
        Minecraft.getInstance().player = new LocalPlayer(level);
        sounds.getPlayingSounds().clear();
    }

    @Test
    void dancingBruteRaisesItsRightArm() {
        PiglinRenderer renderer = new PiglinRenderer();
        // The accessor exposes the model's right arm. The renderer keeps one model, so this same
        // ModelPart is read after each render.
        ModelPart rightArm = ((HumanoidModelAccessor) renderer.getModel()).pigfear$getRightArm();
        AbstractPiglin brute = EntityType.PIGLIN_BRUTE.create(level);
        // A golden axe in the offhand is how a dancing brute is equipped. This render must pose
        // the arm at -110 degrees in x, with no y or z turn.
        brute.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLDEN_AXE));
        PiglinRenderState state = renderer.createRenderState();
        renderer.extractRenderState(brute, state, 0.0F);
        renderer.render(state, new PoseStack(), buffers, 0);
        assertEquals((float) Math.toRadians(-110.0), rightArm.xRot);
        assertEquals(0.0F, rightArm.yRot);
        assertEquals(0.0F, rightArm.zRot);

        // A plain piglin with the same offhand axe, rendered through the same model, must get the
        // arm pose a fresh PiglinModel gives for a default state. This shows the raise applies
        // only to brutes and is not left over from the previous render.
        AbstractPiglin piglin = EntityType.PIGLIN.create(level);
        piglin.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLDEN_AXE));
        renderer.extractRenderState(piglin, state, 0.0F);
        renderer.render(state, new PoseStack(), buffers, 0);
        PiglinModel vanilla = new PiglinModel();
        vanilla.setupAnim(new PiglinRenderState());
        assertEquals(((HumanoidModelAccessor) vanilla).pigfear$getRightArm().xRot, rightArm.xRot);
        assertEquals(((HumanoidModelAccessor) vanilla).pigfear$getRightArm().zRot, rightArm.zRot);
    }

    @Test
    void unemployedVillagersGetTheExtraTexture() {
        VillagerRenderer renderer = (VillagerRenderer) Minecraft.getInstance().entityRenderers.get(EntityType.VILLAGER);
        // This is the unemployed overlay in the pigfear namespace, cut out without culling. It is
        // compared by equality with the render type the renderer asks for.
        RenderType unemployed = RenderType.entityCutoutNoCull(
                ResourceLocation.fromNamespaceAndPath("pigfear", "textures/entity/villager/profession/unemployed.png"));

        // A farmer requests no render type, so drawn stays empty. A villager with profession NONE
        // requests exactly the one unemployed layer.
        renderer.render(villager(VillagerProfession.FARMER), new PoseStack(), buffers, 0);
        assertTrue(drawn.isEmpty());
        renderer.render(villager(VillagerProfession.NONE), new PoseStack(), buffers, 0);
        assertEquals(List.of(unemployed), drawn);
    }

    /**
     * Builds only the villager data a render needs: a holder reference linking the profession key
     * to a profession named after the key's path.
     */
    private static VillagerRenderState villager(ResourceKey<VillagerProfession> profession) {
        VillagerRenderState state = new VillagerRenderState();
        state.villagerData = new VillagerData(new Holder.Reference<>(profession, new VillagerProfession(profession.location().getPath())));
        return state;
    }

    @Test
    void hoglinLoopFadesWithDistanceAndStopsWithTheHoglin() {
        // The hoglin is in the client level at x 4 and is added again on the next line. A hoglin
        // spawned in a separate server level must start no loop, so exactly one sound plays.
        Hoglin hoglin = TestWorld.spawn(level, EntityType.HOGLIN, 4, 0, 0);
        level.addFreshEntity(hoglin);
        TestWorld.spawn(TestWorld.level(Level.OVERWORLD), EntityType.HOGLIN, 0, 0, 0);
        assertEquals(1, sounds.getPlayingSounds().size());
        AbstractSoundInstance loop = sounds.getPlayingSounds().get(0);
        assertEquals(ResourceLocation.fromNamespaceAndPath("pigfear", "hoglin_loop"), loop.getLocation());

        sounds.tick();
        // At 4 blocks the loop plays at 0.35 * 0.6, about 0.21, and at 12 blocks it is silent.
        assertEquals(0.35F * 0.6F, loop.getVolume(), 1e-6);
        hoglin.setPos(12, 0, 0);
        sounds.tick();
        assertEquals(0.0F, loop.getVolume());

        // Discarding the hoglin stops its loop on the next sound tick, and re-adding it starts one
        // again. After stop() clears everything, a further add still gives exactly one sound, so
        // the loop is not doubled.
        hoglin.discard();
        sounds.tick();
        assertTrue(sounds.getPlayingSounds().isEmpty());
        level.addFreshEntity(hoglin);
        assertEquals(1, sounds.getPlayingSounds().size());
        sounds.stop();
        level.addFreshEntity(hoglin);
        assertEquals(1, sounds.getPlayingSounds().size());
    }

    @Test
    void phantomLoopFollowsThePhantomUntilItIsGone() {
        Phantom phantom = TestWorld.spawn(level, EntityType.PHANTOM, 0, 80, 0);
        // Sounds are cleared before the phantom is re-added, which checks that joining alone
        // starts the loop at volume 0.8.
        sounds.stop();
        level.addFreshEntity(phantom);
        assertEquals(1, sounds.getPlayingSounds().size());
        AbstractSoundInstance loop = sounds.getPlayingSounds().get(0);
        assertEquals(0.8F, loop.getVolume());

        // After a sound tick, the loop's x and y match the phantom's new position.
        phantom.setPos(20, 90, 5);
        sounds.tick();
        assertEquals(20.0, loop.getX());
        assertEquals(90.0, loop.getY());

        phantom.discard();
        sounds.tick();
        assertTrue(sounds.getPlayingSounds().isEmpty());
    }

    @Test
    void carvedPumpkinIsNotDrawnOnAPlayersHead() {
        // The head layer is built over a bare EntityModel, so the render states alone decide what
        // gets drawn.
        CustomHeadLayer<LivingEntityRenderState, EntityModel<LivingEntityRenderState>> layer = new CustomHeadLayer<>(EntityModel::new);
        PlayerRenderState player = new PlayerRenderState();
        // A carved pumpkin on a player's head requests nothing.
        player.headItem = new ItemStack(Items.CARVED_PUMPKIN);
        layer.render(new PoseStack(), buffers, 0, player, 0.0F, 0.0F);
        assertTrue(drawn.isEmpty());

        // A skeleton skull on the player and a carved pumpkin on a non-player humanoid both still
        // draw, giving two entries in drawn.
        player.headItem = new ItemStack(Items.SKELETON_SKULL);
        player.wornHeadType = SkullBlock.Type.SKELETON;
        layer.render(new PoseStack(), buffers, 0, player, 0.0F, 0.0F);
        HumanoidRenderState zombie = new HumanoidRenderState();
        zombie.headItem = new ItemStack(Items.CARVED_PUMPKIN);
        layer.render(new PoseStack(), buffers, 0, zombie, 0.0F, 0.0F);
        assertEquals(2, drawn.size());
    }
}
