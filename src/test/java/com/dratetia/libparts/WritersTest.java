package com.dratetia.libparts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.b.a.output.HeaderedSink;
import com.b.a.text.EncoderFactory;
import com.b.a.text.KeyComparator;
import com.b.a.text.UnicodeEscapingWriter;
import com.sun.codemodel.CodeWriter;
import com.sun.codemodel.JClass;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JPackage;
import com.sun.codemodel.util.MS1252Encoder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The com.b.a writer utilities: escaping, headers, key order, table encoding. */
public class WritersTest {

    @Test
    public void escapesNonAsciiAndControlCharactersOnly() throws Exception {
        StringWriter out = new StringWriter();
        Writer writer = new UnicodeEscapingWriter(out);
        writer.write("a \tb\r\n\u0001\u007fé中\uD83D\uDE00");
        writer.flush();
        assertEquals("a \tb\r\n\\u0001\u007f\\u00e9\\u4e2d\\ud83d\\ude00", out.toString());
    }

    @Test
    public void headerComesBeforeTheSinksOutputAndCloseReachesTheSink() throws Exception {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        boolean[] closed = {false};
        CodeWriter memory = new CodeWriter() {
            @Override public OutputStream openBinary(JPackage resource, String path) { return file; }
            @Override public void close() { closed[0] = true; }
        };
        JPackage resource = new JCodeModel()._package("x");
        CodeWriter sink = new HeaderedSink(memory, "Generated\nDo not edit\n");
        Writer writer = sink.openSource(resource, "A.java");
        writer.write("class A {}\n");
        writer.close();
        sink.close();
        assertEquals("//\n// Generated\n// Do not edit\n//\n\nclass A {}\n", file.toString("UTF-8"));
        assertTrue(closed[0]);
        file.reset();
        new HeaderedSink(memory, "Generated").openSource(resource, "B.java").close();
        assertEquals("//\n// Generated\n//\n\n", file.toString("UTF-8"));
    }

    @Test
    public void sortsClassesInStringOrderOfTheirFullNames() {
        JCodeModel codeModel = new JCodeModel();
        List<JClass> items = new ArrayList<>();
        for (String key : new String[] {"b", "a2", "B", "a10"}) {
            items.add(codeModel.directClass(key));
        }
        items.sort(KeyComparator.BY_KEY);
        List<String> keys = new ArrayList<>();
        items.forEach(item -> keys.add(item.fullName()));
        assertEquals(Arrays.asList("B", "a10", "a2", "b"), keys);
    }

    @Test
    public void windows1252GetsTheLibraryEncoderOtherCharsetsTheirOwn() throws Exception {
        String saved = System.getProperty("file.encoding");
        try {
            System.setProperty("file.encoding", "windows-1252");
            CharsetEncoder encoder = EncoderFactory.create();
            assertTrue(encoder instanceof MS1252Encoder);
            byte[] expected = {'c', 'a', 'f', (byte) 0xE9, ' ', (byte) 0x80};
            // a String-backed buffer takes the buffer loop, a char[]-backed one the array loop
            assertArrayEquals(expected, bytes(encoder.encode(CharBuffer.wrap("café €"))));
            assertArrayEquals(expected, bytes(encoder.encode(CharBuffer.wrap("café €".toCharArray()))));
            assertFalse(encoder.canEncode('中'));
            for (String unmappable : new String[] {"中", "\uD83D\uDE00"}) {
                try {
                    encoder.encode(CharBuffer.wrap(unmappable));
                    throw new AssertionError("encoded " + unmappable);
                } catch (CharacterCodingException expectedFailure) {
                    // reported, not replaced
                }
            }

            System.setProperty("file.encoding", "UTF-8");
            CharsetEncoder utf8 = EncoderFactory.create();
            assertFalse(utf8 instanceof MS1252Encoder);
            assertEquals(StandardCharsets.UTF_8, utf8.charset());
        } finally {
            System.setProperty("file.encoding", saved);
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] result = new byte[buffer.remaining()];
        buffer.get(result);
        return result;
    }
}
