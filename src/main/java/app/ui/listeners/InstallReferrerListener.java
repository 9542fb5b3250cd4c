/*
 * Receives the result of connecting to the install referrer service. On success it reads the
 * referrer string, logs it, and stores it under "referrer", encrypted through DesUtil and
 * Base64-encoded.
 */
package app.ui.listeners;

import android.os.RemoteException;

import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;

import app.util.DesUtil;
import app.util.PreferenceUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import common.util.log.Logger;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final App app;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerListener(final App app, final InstallReferrerClient referrerClient) {
        this.app = app;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 仅在返回码为 0 时读取并保存安装来源
        if (responseCode == 0) {
            try {
                String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
                Logger.log(referrerUrl);
                // The key comes from SC.ⲱ; anything reading this preference must decrypt with the
                // same key through DesUtil.
                PreferenceUtils.saveString("referrer", DesUtil.encryptToBase64(referrerUrl, SC.ⲱ(2131755845)));
            } catch (RemoteException e) {
                // On a RemoteException nothing is written, so any previously stored referrer stays
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
