/*
 * Abstract ranged input source with a known length. Closing casts the object to GraphComponent and
 * closes the store that its storeProvider yields.
 */
package app.graph;

import app.core.ClosableStore;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class SourceStream implements Closeable {
    public abstract long length();

    public abstract InputStream openRange(long start, long end) throws IOException;

    @Override
    public void close() throws IOException {
        ((ClosableStore) ((GraphComponent) this).storeProvider.get()).close();
    }
}
