// Stand-in for Forge's event bus: marks events that a boolean listener can cancel.
package net.minecraftforge.eventbus.api.event.characteristic;

public interface Cancellable {
}
