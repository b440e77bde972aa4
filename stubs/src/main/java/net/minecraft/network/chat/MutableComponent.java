// Stand-in (stubs/) for Minecraft's MutableComponent: a translation key, its arguments and a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * Keeps the untranslated key and its arguments. m_130940_ replaces the style, unlike Minecraft,
 * which merges the formatting into it.
 */
public class MutableComponent implements Component {
    private final String key;
    private final List<Object> args;
    private ChatFormatting style;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = Arrays.asList(args);
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.style = formatting;
        return this;
    }

    public String getKey() {
        return key;
    }

    public List<Object> getArgs() {
        return args;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return args.isEmpty() ? key : key + args;
    }
}
