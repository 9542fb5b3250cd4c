/* Stand-in for the Answers shim's KitEvent (Crashlytics/Answers is not served): a named event
 * with its attributes. */
package com.crashlytics.android.answers.shim;

import java.util.LinkedHashMap;
import java.util.Map;

public class KitEvent {

    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public KitEvent(String eventName) {
        this.eventName = eventName;
    }

    public KitEvent putAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
