package app.ui.listeners;

import android.os.RemoteException;

import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;

import app.util.DesUtil;
import app.util.PreferenceUtils;

import ud08.u1623.u1623.u843.u1241_2;
import ud08.u1623.u1623.u843.u1623_2;
import ud08.u5e8.u843.u843_2;

public class InstallReferrerListener implements u1241_2 {

    public final App app;
    public final u1623_2 referrerClient;

    public InstallReferrerListener(final App app, final u1623_2 referrerClient) {
        this.app = app;
        this.referrerClient = referrerClient;
    }

    @Override
    public void 㥆(int responseCode) {
        // 仅在返回码为 0 时读取并保存安装来源
        if (responseCode == 0) {
            try {
                String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
                u843_2.䆯(referrerUrl);
                // The referrer is stored encrypted and Base64 encoded under "referrer", replacing
                // any earlier value. If a RemoteException occurs, nothing is saved.
                PreferenceUtils.saveString("referrer", DesUtil.encryptToBase64(referrerUrl, SC.ⲱ(2131755845)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Ꮇ() {

    }
}
