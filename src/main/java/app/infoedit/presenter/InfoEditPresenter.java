/*
 * Drives the profile edit screen: it loads the user's data, turns it into header items, uploads
 * local photos one by one and then posts the edited fields with all photo urls. Loading runs
 * getUserData, whose result reaches showPersonalInfo; savePersonalInfo turns a response into
 * headers delivered through showHeaders. Saving has two phases: processHeaders queues local paths
 * in headPaths and starts PhotoUploadHandler, which fills bannerUrls and calls onNoPhotosLeft when
 * done. saveInfo reads bannerUrls, so it must run after that phase ends. Every request is
 * registered with addSubscription, and its results reach the view through small callback classes.
 */
package app.infoedit.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.stringcare.library.SC;

import in.evvelio.videochat.model.InfoEditHeaderBean;
import in.evvelio.videochat.model.InfoEditListBean;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.UploadInfo;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import app.network.JsonUtils;
import app.module.core.ui.mvp.base.BasePresenter;
import app.api.UserApi;
import app.api.impl.UserRepository;
import app.util.FileUtils2;
import common.util.log.Logger;

public class InfoEditPresenter extends BasePresenter<InfoEditView> implements InfoEditActions {

    public final String TAG = InfoEditPresenter.class.getName();
    /**
     * All server calls go through this repository; the static getter lets the upload handler reach
     * it.
     */
    public UserApi profileRepository = new UserRepository();
    /**
     * Runs the upload loop; it is set to null on destroy.
     */
    public Handler mHandler;
    /**
     * Local photo paths still to upload; processHeaders fills it and PhotoUploadHandler takes
     * paths from the front.
     */
    public ArrayList<String> headPaths = new ArrayList<>();
    /**
     * Urls returned for uploaded photos, in upload order; PhotoUrlCallback appends to it and
     * saveInfo reads it.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();

    public InfoEditPresenter(InfoEditView view) {
        super(view);
        // Registers this presenter with the view so the view can call the InfoEditActions methods.
        getView().setPresenter(this);
        mHandler = new PhotoUploadHandler(this);
    }

    public static ArrayList<String> getHeadPaths(InfoEditPresenter presenter) {
        return presenter.headPaths;
    }

    public static void finishEditing(InfoEditPresenter presenter) {
        presenter.notifySaveComplete();
    }

    public static ArrayList<String> getBannerUrls(InfoEditPresenter presenter) {
        return presenter.bannerUrls;
    }

    public static UserApi getProfileRepository(InfoEditPresenter presenter) {
        return presenter.profileRepository;
    }

    /**
     * get user info from server
     */
    @Override
    public void getUserData() {
        // showLoading is called before the request; the callbacks call hideLoading when it ends.
        getView().showLoading();
        addSubscription(profileRepository.getUserData(UserManager.getManager().getUserId()).subscribe(new PersonalInfoCallback(this), new UserDataErrorCallback(this)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending messages stops the upload loop from starting further uploads after
            // the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * forward the personal info to the view
     * @param data PersonalInfoResponse
     */
    public final void showPersonalInfo(PersonalInfoResponse data) {
        getView().hideLoading();
        getView().showPersonalInfo(data);
    }

    /**
     * build the header list from the personal info and forward it to the view
     */
    @Override
    public void savePersonalInfo(PersonalInfoResponse data) {

        // Success reaches showHeaders through HeaderListCallback; failures go to
        // SaveInfoErrorCallback.
        addSubscription(profileRepository.getInfoEditHeaders(data).subscribe(new HeaderListCallback(this), new SaveInfoErrorCallback(this)));
    }


    /**
     * forward headers to info edit view
     */
    public final void showHeaders(List<InfoEditHeaderBean> list) {
        getView().showHeaders(list);
    }

    /**
     * collect the local photos that have no url yet and start uploading them
     */
    @Override
    public void processHeaders(List<InfoEditHeaderBean> httpHeaders) {
        getView().showLoading();
        // The queue is rebuilt on each call so paths from an earlier attempt are not queued twice.
        if (!headPaths.isEmpty())
            headPaths.clear();
        for (InfoEditHeaderBean bean : httpHeaders) {
            // Only items with a local path and no server url are queued; e.g. of three items with
            // a url, a path only, and neither, only the second is queued.
            if (TextUtils.isEmpty(bean.headUrl) && !TextUtils.isEmpty(bean.headPath))
                headPaths.add(bean.headPath);
        }

        if (headPaths.isEmpty()) {
            getView().onNoPhotosLeft();
        } else {
            // bannerUrls is reset only here, when a new upload round starts.
            if (!bannerUrls.isEmpty())
                bannerUrls.clear();
            // An empty message starts the handler loop; each handler pass uploads one path.
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    }

    /**
     * Last step of a save, reached through finishEditing from SaveSuccessCallback.
     */
    public final void notifySaveComplete(){

        getView().hideLoading();
        getView().onSaveSuccess();

    }

    /**
     * build the upload info from the edited fields and the photo urls,
     * then send it to the server
     */
    @Override
    public void saveInfo(List<InfoEditListBean> list, List<InfoEditHeaderBean> headers, String head) {

        // Fields are read by position: 0 name, 1 gender, 2 birthday, 3 city, 4 desc, 5
        // languageCode, 6 country; extra entries are ignored and missing ones leave the field
        // unset.
        UploadInfo info = new UploadInfo();
        List<String> urlList = new ArrayList<>();
        for (int i=0; i<list.size(); i++){
            switch (i){
                case 0:
                    info.name = list.get(i).value;
                    break;
                case 1:
                    // Gender is 1 when the value equals the string SC returns for that resource
                    // id, otherwise 2.
                    info.gender = list.get(i).value.equals(SC.ⲱ(2131755563))?1:2;
                    break;
                case 2:
                    info.birthday = list.get(i).value;
                    break;
                case 3:
                    info.city = list.get(i).value;
                    break;
                case 4:
                    info.desc = list.get(i).value;
                    break;
                case 5:
                    info.languageCode = list.get(i).value;
                    break;
                case 6:
                    info.country = list.get(i).value;
                    break;
            }
        }

        // The last header marked isHead wins; -1 means none is marked or it has no photo.
        int headPos =-1;
        // Position of the head photo among the photos that had to be uploaded, or -1.
        int headUpload =-1;
        int uploads = 0;
        for (int i=0; i<headers.size(); i++){
            if (headers.get(i).isHead) {
                // A marked header with a url points at its own slot, which is urlList.size() just
                // before its url is added.
                headPos = TextUtils.isEmpty(headers.get(i).headUrl) ? -1 : urlList.size();
                // A marked header without a url but with an existing file is recorded by its
                // upload order instead.
                headUpload = TextUtils.isEmpty(headers.get(i).headUrl) && FileUtils2.pathExists(headers.get(i).headPath) ? uploads : -1;
            }
            // Headers with a url keep it; headers with only an existing file are counted in
            // uploads, in the same order processHeaders queued them.
            if (!TextUtils.isEmpty(headers.get(i).headUrl)){
                urlList.add(headers.get(i).headUrl);
            } else if (FileUtils2.pathExists(headers.get(i).headPath)) {
                uploads++;
            }
        }
        // Uploaded urls go after the existing ones, in the same order as their headers.
        if (headUpload != -1)
            headPos = urlList.size() + headUpload;
        // E.g. headers [url A, local file, marked local file]: urlList is [A] and headUpload is 1,
        // so headPos is 2, banners become [A, u1, u2] and head is u2.
        urlList.addAll(bannerUrls);
        if (!urlList.isEmpty()){
            String[] banners = new String[urlList.size()];
            for (int i=0; i<urlList.size(); i++){
                banners[i] = urlList.get(i);
            }
            info.banner = banners;
            // With no marked photo the head argument is used; an index past the array end leaves
            // head unset.
            if (headPos==-1)
                info.head = head;
            else if (headPos<banners.length)
                info.head = banners[headPos];
        }else {
            // An empty array, not null, is sent when there are no photos.
            info.banner = new String[0];
            info.head = head;
        }

        Logger.json("ChangeInfo-POST", JsonUtils.toJson(info));
        // Success ends the save through SaveSuccessCallback; errors go to UploadErrorCallback.
        addSubscription(profileRepository.uploadInfo(info).subscribe(new SaveSuccessCallback(this), new UploadErrorCallback(this)));
    }
}
