/*
 * The callbacks an upload screen implements; index is the dialog id given to observeUpload.
 */
package app.ui.mvp.me.record;

import app.module.core.ui.mvp.base.LoadingView;

public interface UploadView extends LoadingView<UploadPresenterContract> {

    void onUploadFinished();

    void showUploadError(long index);

    void hideRecordingDialog();

    void onUploadSuccess(String publicUrl, long index);
}
