/*
 * MediaPlayer error handler that switches off the loading state of the presenter's view, if there
 * is one.
 */
package app.util;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final MatchHostPresenter presenter;

    public PlayerErrorListener(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (MatchHostPresenter.getView(presenter) != null) {
            MatchHostPresenter.getView(presenter).setLoading(false);
        }
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is called next.
        return false;
    }
}
