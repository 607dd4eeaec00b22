/*
 * Wraps a CodeWriter so that every source file it opens starts with a comment block built from a
 * header string. The writer is then returned at the position after that block, so the caller's
 * code follows it. Binary files and closing pass straight to the wrapped writer.
 */
package com.b.a.output;

import com.sun.codemodel.CodeWriter;
import com.sun.codemodel.JPackage;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public final class HeaderedSink extends DelegatingSink {
    private final String header;

    public HeaderedSink(CodeWriter delegate, String header) {
        super(delegate);
        this.header = header;
    }

    @Override
    public final Writer openSource(JPackage resource, String path) throws IOException {
        Writer writer = super.openSource(resource, path);

        PrintWriter printer = new PrintWriter(writer);

        // Each header line is written as a comment, so "a\nb\n" and "a\nb" both give "//", "// a",
        // "// b", "//" and a blank line.
        if(header != null) {
            printer.println("//");

            String headerPart = header;
            int idx;
            while((idx = headerPart.indexOf('\n')) != -1) {
                printer.println("// " + headerPart.substring(0, idx));
                headerPart = headerPart.substring(idx + 1);
            }
            if(!headerPart.isEmpty()) {
                printer.println("// " + headerPart);
            }

            printer.println("//");
            printer.println();
        }

        // Flushing moves the header into the returned writer before the caller writes. The
        // PrintWriter is left unclosed so the underlying stream stays open. With a null header,
        // nothing is written.
        printer.flush();
        return writer;
    }
}
