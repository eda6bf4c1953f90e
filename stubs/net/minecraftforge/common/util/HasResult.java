// Stand-in for Forge: an event that listeners answer with a Result instead of cancelling it.
package net.minecraftforge.common.util;

public interface HasResult {
    Result getResult();

    void setResult(Result result);
}
