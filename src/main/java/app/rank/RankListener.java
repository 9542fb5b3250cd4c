/*
 * Declares teardown plus error reporting with a status code and message.
 */
package app.rank;

public interface RankListener {

    void onDestroy();

    void showError(int status, String message);

}
