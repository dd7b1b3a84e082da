/*
 * Contract for a factory that exposes a webkit-to-compat converter and an array of supported
 * feature names.
 */
package webview.compat;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface ProviderFactory {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}
