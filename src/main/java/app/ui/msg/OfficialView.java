/*
 * View contract that receives one page of official messages, flagged as the first page or a later
 * one.
 */
package app.ui.msg;

import in.evvelio.videochat.model.OfficialResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface OfficialView extends LoadingView<OfficialListPresenter> {
    void showOfficials(boolean isFirstPage, OfficialResponse response);
}
