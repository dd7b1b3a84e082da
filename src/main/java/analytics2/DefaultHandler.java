/*
 * Shared singleton result callback whose onResult checks its argument for null and never returns
 * normally.
 */
package analytics2;

import events.ResultCallback;
import events.ResultValue;

import java.util.Objects;

public final class DefaultHandler implements ResultCallback {
    public static final DefaultHandler instance = new DefaultHandler();

    @Override
    public final void onResult(ResultValue resultValue) {
        Objects.requireNonNull(resultValue);
        // Always fails with a NullPointerException.
        throw null;
    }
}
