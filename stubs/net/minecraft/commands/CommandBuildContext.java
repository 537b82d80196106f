// Stand-in for Minecraft, written for this project.
package net.minecraft.commands;

/**
 * What command arguments look things up in; the mod's commands take no arguments.
 */
public class CommandBuildContext {}
