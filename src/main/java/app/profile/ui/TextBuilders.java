/*
 * Static helpers that build strings from a map, a formatted value or an action code.
 */
package app.profile.ui;

import java.util.Map;

import app.format.FormattedValue;

public final class TextBuilders {

    public static String concatChar(String result, char append) {
        return result + append;
    }

    public static String appendMapAndChar(StringBuilder builder, Map collection, char c) {
        builder.append(collection);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Returns the builder itself, not a String, so callers can keep appending.
     */
    public static StringBuilder concatWithObject(String prefix, FormattedValue value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    /**
     * Maps action codes 1, 2 and 3 to their names.
     */
    public static String getActionName(int action) {
        switch (action) {
            case 1: return "ADD";
            case 2: return "EDIT";
            case 3: return "DELETE";
            default:
                // `throw null` throws a NullPointerException, so any code other than 1 to 3 fails
                // instead of returning a name.
                throw null;
        }
    }
}
