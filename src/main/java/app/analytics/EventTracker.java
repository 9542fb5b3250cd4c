/*
 * Contract for analytics backends: log a bare event, or one with string parameters.
 */
package app.analytics;

import java.util.Map;

public interface EventTracker {
    void onEvent(String eventId);

    void trackEvent(String eId, Map<String, String> eMap);
}
