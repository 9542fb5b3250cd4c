/*
 * Operations the info edit view calls on its presenter: load user data, build headers from it,
 * upload pending local photos, save the edited fields, and release resources on destroy.
 */
package app.infoedit.presenter;

import in.evvelio.videochat.model.InfoEditHeaderBean;
import in.evvelio.videochat.model.InfoEditListBean;
import in.evvelio.videochat.model.PersonalInfoResponse;

import java.util.List;

public interface InfoEditActions {
    void getUserData();

    void onDestroy();

    void savePersonalInfo(PersonalInfoResponse data);

    void saveInfo(List<InfoEditListBean> list, List<InfoEditHeaderBean> headers, String head);
    void processHeaders(List<InfoEditHeaderBean> headers);
}
