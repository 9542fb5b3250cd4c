/*
 * A BaseEvent wrapping one Intent in a final field set at construction.
 */
package app.event.model;

import android.content.Intent;

public class IntentEvent implements BaseEvent{
    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
