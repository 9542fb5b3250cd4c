package app.mvp.wallet;

/**
 * Presenter contract for the money-detail screen, loading one numbered page per call.
 */
public interface MoneyDetailPresenter {
    void loadPage(int page);
}
