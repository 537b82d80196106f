// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.context;

/**
 * Handed to a command as it runs.
 */
public record CommandContext<S>(S getSource) {}
