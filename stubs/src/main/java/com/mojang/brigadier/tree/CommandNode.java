// Stand-in for Brigadier, written for this project: a plain command tree, not Mojang's code.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.Command;

/** A node of the command tree: a literal word or an argument, with its children and its command. */
public class CommandNode<S> {
    private final String name;
    private final Object argumentType;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;

    public CommandNode(String name, Object argumentType, Command<S> command) {
        this.name = name;
        this.argumentType = argumentType;
        this.command = command;
    }

    public String getName() { return name; }
    /** Null for a literal. */
    public Object getArgumentType() { return argumentType; }
    public Command<S> getCommand() { return command; }
    public List<CommandNode<S>> getChildren() { return children; }

    /** A node of the same literal name merges into the one present. */
    public void addChild(CommandNode<S> node) {
        for (CommandNode<S> child : children) {
            if (child.argumentType == null && node.argumentType == null && child.name.equals(node.name)) {
                if (node.command != null) child.command = node.command;
                node.children.forEach(child::addChild);
                return;
            }
        }
        children.add(node);
    }
}
