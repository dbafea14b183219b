// Stand-in for Brigadier, written for this project: a plain command tree, not Mojang's code.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Parses a command word by word along the tree and runs the command of the last node. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Unlike Brigadier, which also checks each node's requirement and follows redirects, this only
     * walks children and runs the last node's command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (true) {
            reader.skipWhitespace();
            if (!reader.canRead()) break;
            node = next(node, reader, arguments);
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> next(CommandNode<S> node, StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getArgumentType() == null && child.getName().equals(word)) return child;
        }
        CommandSyntaxException failure = null;
        // The first argument that parses wins, where Brigadier parses every candidate and compares
        // the results.
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child.getArgumentType() instanceof ArgumentType<?> type)) continue;
            reader.setCursor(start);
            try {
                arguments.put(child.getName(), type.parse(reader));
                return child;
            } catch (CommandSyntaxException exception) {
                failure = exception;
            }
        }
        if (failure != null) throw failure;
        throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
