/*
 * Runs the chat message screen's requests and upload cleanup. Each request method calls the chat,
 * user or translation service and registers the result with addSubscription, through callback
 * objects that are handed this presenter. The constructor builds the three services before it
 * registers itself with the view. Each video upload goes through S3Uploader, and its
 * TransferObserver is kept in mObservers so that onDestroy can cancel the transfer after the base
 * class teardown.
 */
package in.evvelio.videochat.activity.mvp.msg.chat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.TranslateAudioBean;
import in.evvelio.videochat.model.TranslateTextBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.CallApi;
import app.api.ChatApi;
import app.api.UserApi;
import app.api.impl.ChatApiImpl;
import app.api.impl.ChatRepository;
import app.api.impl.UserRepository;
import app.network.JsonUtils;
import app.aop.SingleClick;
import app.chat.callbacks.ChatHistoryConsumer;
import app.chat.callbacks.ChatHistoryErrorHandler;
import app.base.core.ui.module.chat.callbacks.ChatMsgView;
import app.chat.callbacks.ChatView;
import app.chat.callbacks.ChatGeneralErrorHandler;
import app.chat.callbacks.ChatLoadedConsumer;
import app.chat.callbacks.SendTextCallback;
import app.chat.callbacks.SendTextSuccessConsumer;
import app.chat.callbacks.TranslateAudioErrorHandler;
import app.chat.callbacks.TranslateTextErrorHandler;
import app.chat.callbacks.ChatSendErrorHandler;
import app.chat.callbacks.UserInfoConsumer;
import app.chat.callbacks.VideoUploadListener;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.S3Uploader;
import common.util.log.Logger;

public class ChatPresenter extends BasePresenter<ChatMsgView> implements ChatView {

    /**
     * Holds the S3 uploads started by showUploadResult. Only onDestroy reads the list, and it
     * cancels each upload by its id.
     */
    public List<TransferObserver> mObservers;
    public ChatApi mApi;
    public UserApi mUserService;
    public CallApi mTranslateService;

    public ChatPresenter(ChatMsgView view) {
        super(view);
        mObservers = new ArrayList<>();
        mApi = new ChatApiImpl();
        mUserService = new UserRepository();
        mTranslateService = new ChatRepository();
        // Registers with the view only after all three services are assigned, so a call back from
        // the view finds a presenter that is ready.
        getView().setPresenter(this);
    }

    @SingleClick
    @Override
    public void fetchUserInfo(String aid) {
        // Both the result and a failure go to callback objects that hold this presenter. A
        // user-info error uses ChatSendErrorHandler.
        addSubscription(mUserService.fetchUserInfo(aid).subscribe(new UserInfoConsumer(this), new ChatSendErrorHandler(this)));
    }

    @SingleClick
    @Override
    public void getChatHistoryList(int page, String aid, boolean isRefresh) {
        // isRefresh is not part of the request. Only the consumer receives it, along with the page
        // data.
        addSubscription(mApi.getChatHistory(page, aid).subscribe(new ChatHistoryConsumer(this, isRefresh), new ChatHistoryErrorHandler(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each tracked transfer by id, then removes its listener so the upload callbacks
        // no longer reach this presenter.
        for (TransferObserver observer : mObservers) {
            S3Uploader.cancel(observer.getId());
            observer.cleanTransferListener();
        }
    }

    @Override
    public void sendText(SendTextBean textBean) {
        Logger.debug("SendMsg-POST", JsonUtils.toJson(textBean));
        // Both callbacks keep the same bean, so success handling and failure handling each see the
        // message that was sent.
        addSubscription(mApi.sendText(textBean).subscribe(new SendTextSuccessConsumer(this, textBean), new SendTextCallback(this, textBean)));
    }

    @Override
    public void showUploadResult(final String key, long duration) {
        // key is used as a local file path. duration does not affect the upload and is passed only
        // to the listener.
        TransferObserver observer = S3Uploader.uploadVideo(new File(key));
        if (observer != null) {
            mObservers.add(observer);
        }
        observer.setTransferListener(new VideoUploadListener(this, observer, duration));
    }

    @Override
    public void showUploadedFile(String key) {
        addSubscription(mApi.getConversation(key).subscribe(new ChatLoadedConsumer(this), new ChatGeneralErrorHandler(this)));
    }

    @Override
    public void showTranslateText(TranslateTextBean bean) {
        // The translated result goes straight to the view, and only the error handler receives the
        // request bean.
        addSubscription(mUserService.translateText(bean).subscribe(response -> getView().onTranslated(response), new TranslateTextErrorHandler(this, bean)));
    }

    @Override
    public void showTranslateAudio(TranslateAudioBean bean) {
        addSubscription(mUserService.translateAudio(bean).subscribe(response -> getView().onTranslated(response), new TranslateAudioErrorHandler(this, bean)));
    }
}
