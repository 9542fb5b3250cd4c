package app.module.core.ui.mvp.base;

/**
 * 功能：MVP中View的接口
 */
public interface BaseView<T> {
    /**
     * 功能：设置Presenter
     * @param presenter
     */
    void setPresenter(T presenter);
}
