/*
 * A decoder whose handles method returns true for every source. decode wraps the source, cast to
 * File, in a FileFetcher and ignores width, height and options.
 */
package io.file;

import java.io.File;

import u5.Options;
import u5.ResourceDecoder;

import w5.Resource;

public final class FileLoaderFactory implements ResourceDecoder {
    @Override // u5.ResourceDecoder
    public final Resource decode(Object obj, int width, int height, Options options) {
        return new FileFetcher((File) obj);
    }

    @Override // u5.ResourceDecoder
    public final boolean handles(Object obj, Options options) {
        return true;
    }
}
