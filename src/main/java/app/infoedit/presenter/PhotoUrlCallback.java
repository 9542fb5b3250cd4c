/*
 * Success consumer for one photo upload: it stores the returned url in the presenter's bannerUrls,
 * in upload order, and posts a message so the handler uploads the next queued path.
 */
package app.infoedit.presenter;

import android.os.Message;

import io.reactivex.functions.Consumer;

public class PhotoUrlCallback implements Consumer<String> {
    public final PhotoUploadHandler handler;
    public PhotoUrlCallback(PhotoUploadHandler handler){
        this.handler = handler;
    }
    @Override
    public void accept(String photoUrl) {
        InfoEditPresenter.getBannerUrls(handler.presenter).add(photoUrl);
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
