/*
 * On each connectivity broadcast, decides whether the network really changed and, if so, asks
 * ChatManager to reconnect immediately. The static fields remember the last network and Wi-Fi
 * seen, so a repeat broadcast for the same Wi-Fi access point or the same mobile network is
 * ignored. Losing connectivity clears that memory and marks the network unavailable, so the next
 * connection leads to a reconnect.
 */
package chat.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.util.NetworkUtils;
import common.util.log.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Starts true; onReceive sets it false on disconnect, and handleNetworkChange sets it back to
     * true, using it to detect the return from no network.
     */
    public static boolean networkAvailable = true;
    public static NetworkInfo lastNetworkInfo;
    public static WifiInfo lastWifiInfo;

    /**
     * 判断是否为同一个Wifi，同一个Wifi认为网络未切换，不做处理
     */
    public static boolean isSameWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // A match needs BSSID, SSID and network id all to be equal; with no previous Wi-Fi
            // recorded the result is false, which counts as a change. Either way lastWifiInfo is
            // replaced by the current info.
            WifiInfo info = wifiManager.getConnectionInfo();
            // 判断Wifi是否为同一个Wifi
            if (info != null && lastWifiInfo != null &&
                    TextUtils.equals(lastWifiInfo.getBSSID(), info.getBSSID()) &&
                    TextUtils.equals(lastWifiInfo.getSSID(), info.getSSID()) &&
                    lastWifiInfo.getNetworkId() == info.getNetworkId()) {
                Logger.i("NetworkChanged", "Same Wifi, do not NetworkChanged");
                lastWifiInfo = info;
                return true;
            }
            // 不相同的网络切换一下，方便下一次判断
            lastWifiInfo = info;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收网络改变的通知，判断网络是否可用
        if (null == context) {
            return;
        }
        if (null == intent) {
            return;
        }
        // Skips the sticky broadcast delivered at registration, which reports the current state
        // rather than a change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
        Logger.i("NetworkChanged", "onReceive");
        if (isNetworkConnected) {
            handleNetworkChange(context);
        } else {
            networkAvailable = false;
            lastWifiInfo = null;
            lastNetworkInfo = null;
        }
    }

    /**
     * 判断是否为同一个移动网络，同一个移动网络认为网络未切换，不做处理
     */
    public final boolean isSameMobileNetwork(NetworkInfo info) {
        // 判断移动网络是否为同一个移动网络
        if (lastNetworkInfo != null && lastNetworkInfo.getExtraInfo() != null && info.getExtraInfo() != null && lastNetworkInfo.getExtraInfo().equals(info.getExtraInfo()) && lastNetworkInfo.getSubtype() == info.getSubtype() && lastNetworkInfo.getType() == info.getType()) {
            Logger.i("NetworkChanged", "Same mobile, do not NetworkChanged");
            return true;
        }
        // No previous network, or missing extra info on either side, counts as a different mobile
        // network and so leads to a reconnect.
        return false;
    }

    /**
     * 这个方法是当收到网络改变的通知并且确认网络已经可用后调用。
     */
    public void handleNetworkChange(Context context) {
        NetworkInfo info = NetworkUtils.getNetworkInfo(context);
        if (info == null) {
            return;
        }
        // Branches are checked in order: return from no network, then a change of network type,
        // then same-type Wi-Fi or mobile comparisons. While lastNetworkInfo and lastWifiInfo are
        // still null, both comparisons report a change and a reconnect follows.
        if (!networkAvailable) {
            networkAvailable = true;
            Logger.e("NetworkChanged", "网络连接切换：从无网到有网");
            ChatManager.getInstance().reconnectNow();
        } else if (lastNetworkInfo != null && info.getType() != lastNetworkInfo.getType()) {
            Logger.e("NetworkChanged", "网络类型切换");
            // Recording the new Wi-Fi here lets isSameWifi compare the next Wi-Fi broadcast
            // against it.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    lastWifiInfo = wifiManager.getConnectionInfo();
                }
            }
            ChatManager.getInstance().reconnectNow();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // 判断Wifi是否为同一个Wifi
            if (!isSameWifi(context)) {
                Logger.e("NetworkChanged", "wifi之间切换");
                ChatManager.getInstance().reconnectNow();
            }
        } else {
            // 判断移动网络是否为同一个移动网络
            if (!isSameMobileNetwork(info)) {
                Logger.e("NetworkChanged", "4G之间切换");
                ChatManager.getInstance().reconnectNow();
            }
        }
        // Stored after every non-null info, including when no reconnect happened.
        lastNetworkInfo = info;
    }

}
