// Stand-in for Brigadier, written for this project: a plain command tree, not Mojang's code.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads one word of a command at a time. */
public class StringReader {
    private final String text;
    private int cursor;

    public StringReader(String text) {
        this.text = text;
    }

    public boolean canRead() { return cursor < text.length(); }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && text.charAt(cursor) != ' ') cursor++;
        return text.substring(start, cursor);
    }

    public void skipWhitespace() {
        while (canRead() && text.charAt(cursor) == ' ') cursor++;
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (word.equals("true")) return true;
        if (word.equals("false")) return false;
        throw new CommandSyntaxException("Invalid boolean, expected 'true' or 'false' but found '" + word + "'");
    }
}
