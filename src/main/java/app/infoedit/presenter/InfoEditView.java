package app.infoedit.presenter;

import in.evvelio.videochat.model.InfoEditHeaderBean;
import in.evvelio.videochat.model.PersonalInfoResponse;

import java.util.List;

import app.module.core.ui.mvp.base.LoadingView;

/**
 * Screen contract for profile editing; the presenter drives it through these callbacks.
 */
public interface InfoEditView extends LoadingView<InfoEditActions> {
    /**
     * show info related to user's self defined data
     */
    void showPersonalInfo(PersonalInfoResponse data);

    /**
     * show headers, including header and banner photo
     */
    void showHeaders(List<InfoEditHeaderBean> list);

    /**
     * called when no local photos are left to upload
     */
    void onNoPhotosLeft();

    /**
     * show view when save is completed
     */
    void onSaveSuccess();
}
