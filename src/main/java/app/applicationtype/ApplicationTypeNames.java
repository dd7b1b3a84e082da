/*
 * Maps the integer codes 1, 2 and 3 to lowercase key strings and to uppercase constant-name
 * strings; the two methods differ in how they treat any other code.
 */
package app.applicationtype;

public final class ApplicationTypeNames {

    public static String keyOf(int constantValue) {
        if (constantValue == 1) return "cv_application";
        if (constantValue == 2) return "internal_application";
        // Any code other than 1, 2 or 3 ends here, because throwing null raises a
        // NullPointerException.
        if (constantValue != 3) throw null;
        return "external_application";
    }

    public static String constantOf(int constantValue) {
        if (constantValue == 1) return "CV_APPLICATION";
        if (constantValue == 2) return "INTERNAL_APPLICATION";
        if (constantValue == 3) return "EXTERNAL_APPLICATION";
        // An unknown code yields the four-letter string "null", not a null reference.
        return "null";
    }

}
