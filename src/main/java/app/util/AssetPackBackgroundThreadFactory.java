/*
 * Supplies one shared ThreadFactory instance; each thread it creates runs the given task and is
 * named AssetPackBackgroundExecutor.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class AssetPackBackgroundThreadFactory
implements ThreadFactory {
    public static final AssetPackBackgroundThreadFactory instance = new AssetPackBackgroundThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AssetPackBackgroundExecutor");
    }
}
