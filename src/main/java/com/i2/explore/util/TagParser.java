/*
 * Tokenizes a character stream by hand. parseEntry skips whitespace, expects '<', then collects
 * name="value" pairs until '>'. read counts newlines so syntaxError can report the current line,
 * and an IOException is rewrapped as a SyntaxException. Stream position and line count carry over
 * from one entry to the next, so entries must be read in sequence from one parser.
 */
package com.i2.explore.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads entries of the form &lt; name="value" ... &gt; (on one line or many) and returns each as a
 * Vector of ValuePair in file order.
 */
public class TagParser
{
    /**
     * The input does not follow the entry syntax.
     */
    public static class SyntaxException extends AspectException
    {
        public SyntaxException(String message)
        {
            super(message);
        }
    }

    protected BufferedReader _in;
    private int _line = 1;

    public TagParser(BufferedReader in)
    {
        _in = in;
    }

    /**
     * Returns the next entry, or null at the end of the input.
     */
    public Vector parseEntry() throws SyntaxException
    {
        try {
            int c = skipSpace();
            if (c == -1)
                return null;
            if (c != '<')
                throw syntaxError("'<' expected");
            Vector pairs = new Vector();
            // Whitespace between pairs and before '>' is skipped, so "< >" yields an empty Vector.
            // End of input here enters the name loop, which rejects -1.
            while ((c = skipSpace()) != '>') {
                StringBuffer name = new StringBuffer();
                for (; c != '='; c = read()) {
                    // A name runs up to '=' with no whitespace, so a="1" parses, but a = "1" fails
                    // here on the space.
                    if (c == -1 || c == '<' || c == '>' || c == '"' || Character.isWhitespace((char) c))
                        throw syntaxError("name=\"value\" expected");
                    name.append((char) c);
                }
                // The quote must follow '=' directly, and an empty name such as ="x" is rejected.
                if (name.length() == 0 || read() != '"')
                    throw syntaxError("name=\"value\" expected");
                StringBuffer value = new StringBuffer();
                // A value may span lines and contain '<' or '>'. There is no escape, so the first
                // quote always ends the value.
                while ((c = read()) != '"') {
                    if (c == -1)
                        throw syntaxError("unterminated value");
                    value.append((char) c);
                }
                pairs.addElement(new ValuePair(name.toString(), value.toString()));
            }
            return pairs;
        }
        catch (IOException e) {
            // A read failure becomes a SyntaxException whose message carries no line number.
            throw new SyntaxException(e.toString());
        }
    }

    private int read() throws IOException
    {
        int c = _in.read();
        // _line starts at 1 and rises after each newline read, so an error reports the line being
        // read at that point.
        if (c == '\n')
            _line++;
        return c;
    }

    private int skipSpace() throws IOException
    {
        int c;
        while ((c = read()) != -1 && Character.isWhitespace((char) c))
            ;
        return c;
    }

    private SyntaxException syntaxError(String what)
    {
        return new SyntaxException(what + " at line " + _line);
    }
}
