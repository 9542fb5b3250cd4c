package app.mvp.report;

import android.content.Context;

/**
 * Both loads take a month string in the form formatDate produces.
 */
public interface IncomePresenter {
    /**
     * 获取收益列表
     */
    void loadIncome(Context context,String month);
    /**
     * get call and chat list。
     */
    void loadCallChat(Context context,String month);

    /**
     * 销毁
     */
    void onDestroy();
}
