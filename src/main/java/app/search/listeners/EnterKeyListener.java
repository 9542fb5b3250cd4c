/*
 * Runs the search when Enter is released with no modifier keys and the trimmed query has text; any
 * other key event is passed on by returning false.
 */
package app.search.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import in.evvelio.videochat.activity.mvp.me.settings.search.Search;

public class EnterKeyListener implements View.OnKeyListener {

    public final Search search;

    public EnterKeyListener(Search search) {
        this.search = search;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the search box is empty, we don't allow the enter key to work
        CharSequence query = Search.getSearchInput(search).getText();
        // Whitespace-only input such as "   " trims to length 0, so Enter does nothing for it.
        if (TextUtils.getTrimmedLength(query) != 0) {
            // Only the key-up counts, so one press submits once; the matching key-down falls
            // through and returns false.
            if (event.hasNoModifiers()
                    && event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                v.cancelLongPress();

                // Perform the search
                search.onSubmitQuery();
                return true;
            }
        }
        return false;
    }
}
