// Stand-in (stubs/) for Minecraft's DamageTypeTags: the damage-type tags the mod tests, with members.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = tag("is_fire", DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA);
    public static final TagKey<DamageType> f_268419_ = tag("is_fall", DamageTypes.FALL);
    public static final TagKey<DamageType> f_268524_ = tag("bypasses_invulnerability", DamageTypes.FELL_OUT_OF_WORLD);
    public static final TagKey<DamageType> f_268549_ = tag("bypasses_effects", DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.STARVE);
    public static final TagKey<DamageType> f_268490_ = tag("bypasses_armor", DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.STARVE);

    @SafeVarargs
    private static TagKey<DamageType> tag(String name, ResourceKey<DamageType>... members) {
        // Members are fixed here; in the game a TagKey is only an id, and data packs supply its
        // members.
        return new TagKey<>(new ResourceLocation(name), Set.of(members));
    }

    private DamageTypeTags() {
    }
}
