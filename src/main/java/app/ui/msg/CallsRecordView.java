/*
 * View contract that receives one page of call records, flagged as the first page or a later one.
 */
package app.ui.msg;

import in.evvelio.videochat.model.CallsRecordResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface CallsRecordView extends LoadingView<RecordPresenter> {
    void showRecords(boolean isFirstPage, CallsRecordResponse response);
}
