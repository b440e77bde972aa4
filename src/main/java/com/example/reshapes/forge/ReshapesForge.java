/*
 * Forge entry point: the constructor registers the mod event bus with Architectury under MOD_ID,
 * then runs the common setup, and runs the client setup only when the platform reports the CLIENT
 * environment.
 */
package com.example.reshapes.forge;

import com.example.reshapes.ClientClass;
import com.example.reshapes.CommonClass;

import dev.architectury.platform.Platform;
import dev.architectury.platform.forge.EventBuses;
import dev.architectury.utils.Env;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(CommonClass.MOD_ID)
public class ReshapesForge {
    public ReshapesForge() {
        EventBuses.registerModEventBus(CommonClass.MOD_ID, FMLJavaModLoadingContext.get().getModEventBus());
        CommonClass.init();
        if (Platform.getEnvironment() == Env.CLIENT) {
            ClientClass.init();
        }
    }
}
