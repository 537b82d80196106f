// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.exceptions;

/**
 * A line that names no command, or one its source may not run.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
