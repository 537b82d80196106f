// Stand-in for Minecraft, written for this project.
package net.minecraft.network.chat;

/**
 * A chat message.
 */
public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }
}
