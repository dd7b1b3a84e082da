/*
 * Supplies one shared ThreadFactory instance; each thread it creates runs the given task and is
 * named UpdateListenerExecutor.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class UpdateListenerThreadFactory
implements ThreadFactory {
    public static final UpdateListenerThreadFactory instance = new UpdateListenerThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
