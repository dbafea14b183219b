// Stand-in for Brigadier, written for this project: a plain command tree, not Mojang's code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
