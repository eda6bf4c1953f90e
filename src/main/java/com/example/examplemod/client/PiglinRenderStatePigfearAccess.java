package com.example.examplemod.client;

/**
 * Interface for PiglinRenderState mixin to store pigstep pose state.
 */
public interface PiglinRenderStatePigfearAccess {
    /**
     * PiglinRenderState implements this through a mixin, so a render state can be cast here.
     */
    void pigfear$setPigstepPose(boolean value);
    boolean pigfear$isPigstepPose();
}
