package com.b.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Where written files go: a binary stream per file, a text writer on top of it, and close() at the end. */
public abstract class Sink {
    public abstract OutputStream openBinary(Resource resource, String path) throws IOException;

    public Writer openSource(Resource resource, String path) throws IOException {
        return new OutputStreamWriter(openBinary(resource, path), StandardCharsets.UTF_8);
    }

    public abstract void close();
}
