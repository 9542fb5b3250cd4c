/*
 * Receives lists of cids in two calls, one for additions and one for removals.
 */
package app.event.callback;

import java.util.List;

public interface ListCallback {
    void onAdded(List<String> cids);

    void onRemoved(List<String> cids);
}
