/* Stand-in for Mars xlog's Log (not served; its writer needs libmarsxlog.so, which does not load
 * on a JVM). Only getSysInfo is called: a line describing the device and build. */
package com.tencent.mars.xlog;

import android.os.Build;

public class Log {

    public static String getSysInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE).append("]");
        sb.append(" VERSION.CODENAME:[").append(Build.VERSION.CODENAME).append("]");
        sb.append(" VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL).append("]");
        sb.append(" BOARD:[").append(Build.BOARD).append("]");
        sb.append(" DEVICE:[").append(Build.DEVICE).append("]");
        sb.append(" DISPLAY:[").append(Build.DISPLAY).append("]");
        sb.append(" FINGERPRINT:[").append(Build.FINGERPRINT).append("]");
        sb.append(" HOST:[").append(Build.HOST).append("]");
        sb.append(" MANUFACTURER:[").append(Build.MANUFACTURER).append("]");
        sb.append(" MODEL:[").append(Build.MODEL).append("]");
        sb.append(" PRODUCT:[").append(Build.PRODUCT).append("]");
        sb.append(" TAGS:[").append(Build.TAGS).append("]");
        sb.append(" TYPE:[").append(Build.TYPE).append("]");
        sb.append(" USER:[").append(Build.USER).append("]");
        return sb.toString();
    }
}
