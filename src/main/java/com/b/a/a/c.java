package com.b.a.a;

import com.b.a.text.TableCharsetEncoder;

import java.nio.charset.Charset;

/**
 * The single-byte encoder that EncoderFactory loads by this name for windows-1252 (sun.nio.cs.MS1252).
 * Its table is built from the charset's own decoding of the 256 byte values: one page covering every char,
 * holding the byte that decodes to it, or 0 where no byte does.
 */
public final class c extends TableCharsetEncoder {
    public c(Charset cs) {
        super(cs, new short[1], table(cs), 0, 0xFFFF, 0);
    }

    private static String table(Charset cs) {
        char[] table = new char[0x10000];
        for (int b = 1; b < 256; b++) {
            char ch = new String(new byte[] {(byte) b}, cs).charAt(0);
            if (ch != '\uFFFD') {
                table[ch] = (char) b;
            }
        }
        return new String(table);
    }
}
