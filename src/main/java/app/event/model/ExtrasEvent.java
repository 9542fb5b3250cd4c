/*
 * A BaseEvent whose Bundle field starts as null until a caller assigns it.
 */
package app.event.model;

import android.os.Bundle;

public class ExtrasEvent implements BaseEvent {
    public Bundle bundle;
}
