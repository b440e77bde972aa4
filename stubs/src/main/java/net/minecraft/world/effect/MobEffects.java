// Stand-in (stubs/) for Minecraft's MobEffects: the effects the mod gives, tests and removes.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * Only these ten effects exist here; the game registers many more.
     */
    public static final MobEffect f_19596_ = new MobEffect("speed", true);
    public static final MobEffect f_19603_ = new MobEffect("jump_boost", true);
    public static final MobEffect f_19604_ = new MobEffect("nausea", false);
    public static final MobEffect f_19605_ = new MobEffect("regeneration", true);
    public static final MobEffect f_19606_ = new MobEffect("resistance", true);
    public static final MobEffect f_19608_ = new MobEffect("water_breathing", true);
    public static final MobEffect f_19609_ = new MobEffect("invisibility", true);
    public static final MobEffect f_19611_ = new MobEffect("night_vision", true);
    public static final MobEffect f_19612_ = new MobEffect("hunger", false);
    public static final MobEffect f_19614_ = new MobEffect("poison", false);

    private MobEffects() {
    }
}
