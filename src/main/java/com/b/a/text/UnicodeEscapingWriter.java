/*
 * Filters a Writer so that chars 32 to 127, tab, CR and LF pass through unchanged. Every other
 * char becomes a backslash, a u and four hex digits. Each string and array overload funnels into
 * write(int), so one rule covers all writes.
 */
package com.b.a.text;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

public class UnicodeEscapingWriter extends FilterWriter {
    public UnicodeEscapingWriter(Writer delegate) {
        super(delegate);
    }

    /**
     * Subclasses may override this to change the escaped set; the final write(int) always consults
     * it.
     */
    protected boolean needsEscape(int cp) {
        return (cp >= 128 || (cp < 32 && " \t\r\n".indexOf(cp) == -1));
    }

    @Override
    public final void write(int cp) throws IOException {
        if(!needsEscape(cp)) {
            out.write(cp);
            return;
        }

        out.write("\\u");
        String result = Integer.toHexString(cp);

        // Pads the lowercase hex to four digits, so 0xE9 gives "e9" and is written with two
        // leading zeros as 00e9.
        for(int i = result.length(); i < 4; i++) {
            out.write('0');
        }

        out.write(result);
    }

    /**
     * Strings are turned into char arrays so they take the per-char path.
     */
    @Override public final void write(String text) throws IOException { write(text.toCharArray(), 0, text.length()); }
    @Override public final void write(String text, int off, int len) throws IOException { write(text.toCharArray(), off, len); }
    @Override public final void write(char[] cbuf) throws IOException { write(cbuf, 0, cbuf.length); }

    @Override
    public final void write(char[] cbuf, int offset, int length) throws IOException {
        for(int i = 0; i < length; i++) {
            write(cbuf[offset + i]);
        }
    }
}
