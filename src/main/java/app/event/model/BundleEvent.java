/*
 * A BaseEvent pairing an Android Bundle with an int type; both stay reassignable after
 * construction.
 */
package app.event.model;

import android.os.Bundle;

public class BundleEvent implements BaseEvent {
    public Bundle bundle;
    public int type;
    public BundleEvent(Bundle bundle, int type){
        this.bundle = bundle;
        this.type = type;
    }
}
