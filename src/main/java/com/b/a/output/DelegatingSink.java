/*
 * Forwards opening source files, opening binary files and closing to another CodeWriter, so a
 * subclass can override one operation and inherit the rest. Subclasses can also read or replace
 * the protected, non-final delegate.
 */
package com.b.a.output;

import com.sun.codemodel.CodeWriter;
import com.sun.codemodel.JPackage;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class DelegatingSink extends CodeWriter {
    protected CodeWriter delegate;

    public DelegatingSink(CodeWriter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public OutputStream openBinary(JPackage resource, String path) throws IOException {
        return delegate.openBinary(resource, path);
    }

    @Override
    public Writer openSource(JPackage resource, String path) throws IOException {
        return delegate.openSource(resource, path);
    }
}
