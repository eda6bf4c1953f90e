// Stand-in for Minecraft: a namespaced id such as pigfear:phantom_loop.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Unlike Minecraft, invalid namespace or path characters are accepted here.
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
