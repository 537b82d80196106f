// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered root words and runs a line word by word down their children.
 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        // A root registered again under the same word replaces the old one here, where Brigadier
        // merges the two.
        roots.put(command.getLiteral(), command);
        return command;
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        String[] words = line.trim().split(" +");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        for (int i = 1; node != null && i < words.length; i++) {
            if (!node.canUse(source)) break;
            node = node.getChild(words[i]);
        }
        if (node == null || !node.canUse(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
