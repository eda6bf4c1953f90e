// Stand-in for Minecraft: a boss bar's look and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
    private final Component name;
    private float progress = 1.0F;

    /**
     * Name only; Minecraft's constructor also takes id, colour, overlay.
     */
    public BossEvent(Component name) {
        this.name = name;
    }

    public float getProgress() { return progress; }

    public void setProgress(float progress) { this.progress = progress; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
