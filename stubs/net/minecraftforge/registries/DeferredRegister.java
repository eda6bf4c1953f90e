// Stand-in for Forge: collects entries and puts them into a registry when the registry event fires
// on the bus group it was attached to.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        entries.put(object, supplier);
        return object;
    }

    public void register(BusGroup busGroup) {
        // Each RegisterEvent adds every entry without checking which registry the event is for,
        // whereas Forge's listener acts only on its own registry's event.
        busGroup.addListener(RegisterEvent.class, event -> {
            entries.forEach(this::add);
            return false;
        });
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void add(RegistryObject<I> object, Supplier<? extends T> supplier) {
        I value = (I) supplier.get();
        registry.register(object.getId(), value);
        object.bind(value);
    }
}
