/*
 * Static helpers that join strings, chars and booleans, and map small integer codes to fixed
 * labels.
 */
package app.analytics;

/**
 * Small string-formatting helpers.
 */
public final class StringUtils {
    public static String concat(String a, char b, String c) { return a + b + c; }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendBooleanAndChar(StringBuilder sb, boolean flag, char suffix) {
        return sb.append(flag).append(suffix).toString();
    }

    /**
     * Codes 1 to 4 give fixed labels; any other code reaches throw null, which in Java throws a
     * NullPointerException.
     */
    public static String platformLabel(int p) {
        return switch (p) {
            case 1 -> "";
            case 2 -> "android";
            case 3 -> "c";
            case 4 -> "reactnativejs";
            default -> throw null;
        };
    }

    public static String testStageName(int stage) {
        return switch (stage) {
            case 1 -> "TEST";
            case 2 -> "RESULTS";
            default -> throw null;
        };
    }

    /**
     * Same mapping as testStageName, but an unknown stage returns the four-letter text "null"
     * rather than throwing, and ordinalWord does the same for any order other than 1 and 2.
     */
    public static String stageLabel(int stage) {
        return switch (stage) {
            case 1 -> "TEST";
            case 2 -> "RESULTS";
            default -> "null";
        };
    }

    public static String ordinalWord(int order) {
        return switch (order) {
            case 1 -> "One";
            case 2 -> "Two";
            default -> "null";
        };
    }
}
