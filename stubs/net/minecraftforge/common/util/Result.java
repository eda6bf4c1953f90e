// Stand-in for Forge: the result an event listener gives; DENY stops what the event announces.
package net.minecraftforge.common.util;

public enum Result {
    DENY, DEFAULT
}
