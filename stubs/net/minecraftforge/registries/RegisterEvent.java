// Stand-in for Forge: fired on the mod bus group when registries take their entries.
package net.minecraftforge.registries;

public class RegisterEvent {
}
