/*
 * Queries the connectivity service to report the active network or whether the device is online.
 * Both methods give null or false when the service is unavailable, rather than throwing.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class NetworkUtils {

    public static NetworkInfo getNetworkInfo(@NonNull Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }

        // Null means either that there is no connectivity service or that there is no active
        // network; callers cannot tell which.
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络服务

            if (connMgr != null) {  // 判断网络是否已连接
                NetworkInfo info = connMgr.getActiveNetworkInfo();

                // Needs a non-null active network that reports both isConnected and the CONNECTED
                // state; a network that is still connecting or is suspended counts as offline.
                return info != null && info.isConnected() && NetworkInfo.State.CONNECTED == info.getState();
            }
        }

        return false;
    }
}
