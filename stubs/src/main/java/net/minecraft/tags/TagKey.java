// Stand-in (stubs/) for Minecraft's TagKey. The game fills a tag from data packs; the stand-in tag
// carries its members itself.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<ResourceKey<T>> values) {
}
