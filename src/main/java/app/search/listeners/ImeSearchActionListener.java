/*
 * Editor-action listener whose handler returns true for every action id, so the platform's default
 * action handling does not run and no search starts from here.
 */
package app.search.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import in.evvelio.videochat.activity.mvp.me.settings.search.Search;

public class ImeSearchActionListener implements TextView.OnEditorActionListener {

    public final Search search;

    public ImeSearchActionListener(Search search) {
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes every editor action
        return true;
    }
}
