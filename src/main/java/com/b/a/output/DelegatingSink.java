package com.b.a.output;

import com.b.a.Resource;
import com.b.a.Sink;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Forwards every call to the wrapped sink. Subclasses override only what they change, and close()
 * closes the delegate.
 */
public class DelegatingSink extends Sink {
    protected Sink delegate;

    public DelegatingSink(Sink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public OutputStream openBinary(Resource resource, String path) throws IOException {
        return delegate.openBinary(resource, path);
    }

    @Override
    public Writer openSource(Resource resource, String path) throws IOException {
        return delegate.openSource(resource, path);
    }
}
