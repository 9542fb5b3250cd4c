/* Stand-in for the Answers shim's logger (Answers is not served and has no function offline):
 * keeps the events it is given and sends nothing. */
package com.crashlytics.android.answers.shim;

import java.util.ArrayList;
import java.util.List;

public class AnswersOptionalLogger {

    private static final AnswersOptionalLogger INSTANCE = new AnswersOptionalLogger();

    private final List<KitEvent> events = new ArrayList<>();

    public static AnswersOptionalLogger get() {
        return INSTANCE;
    }

    public synchronized void logKitEvent(KitEvent event) {
        events.add(event);
    }

    public synchronized List<KitEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
