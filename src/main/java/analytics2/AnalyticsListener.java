/*
 * Contract for receiving analytics events with bundles and user property values.
 */
package analytics2;

import android.os.Bundle;

public interface AnalyticsListener {
    void logEvent(String name, Bundle bundle);

    void setUserProperty(Object value);
}
