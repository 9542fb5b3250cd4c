/*
 * These are the callbacks from presenter to screen: showIncome receives a response plus the
 * requested day string, and onError receives a code and a message.
 */
package app.mvp.report;

import in.evvelio.videochat.model.HostIncomeResponse;

import app.module.core.ui.mvp.base.BaseView;

public interface IncomeView extends BaseView<IncomePresenter> {

    /**
     * 显示礼物收益列表
     */
    void showIncome(HostIncomeResponse response, String month);

    /**
     * 错误码
     */
    void onError(int code, String errormessage);
}
