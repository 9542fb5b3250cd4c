/*
 * Detects whether the screen has a notch by asking vendor-specific sources in turn: a reflected
 * class of one vendor's framework, a package-manager feature flag, and a second reflected feature
 * class. hasNotch returns true at the first positive answer. The reflective probes return false
 * when the class or method is absent, logging under TAG, so they can run on any device.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;

public final class NotchUtils {

    public static final String TAG ="\u11fc";

    /**
     * 判断是否是Oppo
     *
     * @return true：是刘海屏，false：不是刘海屏
     */
    public static boolean hasOppoNotch(Context context) {
        PackageManager pm = context.getPackageManager();
        // A plain feature query; it returns false on any device that does not declare this feature
        // name.
        return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 通过 FtFeature 判断
     *
     * @return true：是刘海屏，false：不是刘海屏
     */
    public static boolean hasFtUtilNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport", int.class);
            // The method is static, so the receiver passed to invoke is ignored; the int argument
            // is passed through as given.
            ret = (Boolean) get.invoke(HwNotchSizeUtil, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        } catch (Throwable ignored) {
            // Errors beyond Exception are swallowed as well, and the return in finally overrides
            // any throw, so every failure yields false.
            ;
        } finally {
            return ret;
        }
    }

    /**
     * 判断是否是华为
     *
     * @return true：是刘海屏，false：不是刘海屏
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null result would throw on unboxing, which the Exception catch turns into false.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        } catch (Throwable ignored) {
            ;
        } finally {
            return ret;
        }
    }

    /**
     * 获取全面屏信息
     *
     * @return true：是刘海屏，false：不是刘海屏
     */
    public static boolean hasNotch(Context context) {

        // The probes run in this order and stop at the first true, so later ones are skipped.
        if (hasHuaweiNotch(context)){
            return true;
        }
        if (hasOppoNotch(context)){
            return true;
        }
        if (hasFtUtilNotch(context)){
            return true;
        }
        return false;
    }


}
