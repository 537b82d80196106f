// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/**
 * What a command does when its line is executed; returns a result count.
 */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}
