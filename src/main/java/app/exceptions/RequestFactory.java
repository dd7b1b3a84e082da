/*
 * Builds an Output from a URL suffix, options and two request integers.
 */
package app.exceptions;

import app.output.Output;

public interface RequestFactory {
    Output create(String urlSuffix, Options replacements, int requestType, int requestCode);
}
