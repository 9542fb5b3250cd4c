package app.module.core.ui.mvp.base;

/**
 * 功能：带Loading和onError的基本View
 */
public interface LoadingView<T> extends BaseView<T> {
    /**
     * 功能：发生错误时回调
     * @param errorCode
     * @param message
     */
    void onError(int errorCode, String message);

    /**
     * 功能：显示Loading
     */
    void showLoading();

    /**
     * 功能：隐藏Loading
     */
    void hideLoading();
}
