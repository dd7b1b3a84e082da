/*
 * Holds one untyped HashMap; the final field is never replaced.
 */
package app.util;

import java.util.HashMap;

public final class HashMapHolder {
    public final HashMap entries = new HashMap<>();
}
