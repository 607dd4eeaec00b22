/*
 * Returns a new encoder for the charset named by the file.encoding property. When that charset is
 * implemented by the MS1252 class, it swaps in a codemodel encoder loaded by reflection. Any
 * failure during that load keeps the standard encoder.
 */
package com.b.a.text;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class EncoderFactory {
    public static CharsetEncoder create() {
        Charset charset = Charset.forName(System.getProperty("file.encoding"));
        CharsetEncoder encoder = charset.newEncoder();

        if(charset.getClass().getName().equals("sun.nio.cs.MS1252")) {
            try {
                encoder = (CharsetEncoder) Class.forName("com.sun.codemodel.util.MS1252Encoder").getConstructor(Charset.class).newInstance(charset);
            } catch (Throwable e) {}
        }

        return encoder;
    }
}
