/*
 * A Resource that holds a non-null File and returns it from get. It reports a fixed size of 1, and
 * recycle does nothing.
 */
package io.file;

import java.io.File;
import java.util.Objects;

import w5.Resource;

public final class FileFetcher implements Resource {
    public final Object file;

    public FileFetcher(File file) {
        // A null file fails here with NullPointerException, so get never returns null.
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override // w5.Resource
    public final int getSize() {
        return 1;
    }

    @Override // w5.Resource
    public final void recycle() {
    }

    @Override // w5.Resource
    public final Class getResourceClass() {
        // Returns the runtime class of the held object, which is File or a subclass of it.
        return this.file.getClass();
    }

    @Override // w5.Resource
    public final Object get() {
        return this.file;
    }
}
