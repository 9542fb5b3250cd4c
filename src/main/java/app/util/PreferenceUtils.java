/*
 * Static key-value helpers over one MMKV store opened with an encryption key and named after the
 * app package plus ".prefs". Most helpers wrap the read or write in a try block that swallows
 * failures, so getters then return the caller's default and setters do nothing. Every setter
 * except saveIntArray commits its change, while saveIntArray applies it. Booleans are stored as
 * ints so an unset key can fall back to the default, and int arrays as joined strings.
 * migrateToMmkv moves data from the platform preference file of the same name into the store.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.stringcare.library.SC;
import com.tencent.mmkv.MMKV;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;

public class PreferenceUtils {
    /**
     * Computed when the class loads, so App.getInstance() must already return the application
     * before PreferenceUtils is first touched.
     */
    public static String prefsFileName = App.getInstance().getPackageName() + ".prefs";

    public static String TAG = PreferenceUtils.class.getName();

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every call asks MMKV for the store with this fixed ID, mode and encryption key; the
        // Context argument plays no part, so all helpers share one store.
        return MMKV.mmkvWithID(prefsFileName, 1, SC.ⲱ(R.string.SC1));
    }

    public static void saveInt(String key, final int value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        try {
            prefs.edit().putInt(key, value).commit();
        } catch (Exception e) {
        }
    }

    public static long getLong(Context context, String key, final long defaultValue) {
        long ret = defaultValue;
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(context);
        try {
            ret = prefs.getLong(key, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    // Booleans are stored as ints: 1 for true, -1 for false, 0 when unset
    public static void saveBoolean(String key, final boolean value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        try {
            if (value) {
                prefs.edit().putInt(key, 1).commit();
            } else {
                prefs.edit().putInt(key, -1).commit();
            }
        } catch (Exception e) {
        }
    }

    public static String getString(Context context, String key, final String defaultValue) {
        String ret = defaultValue;
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(context);
        try {
            ret = prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Example: a stored 1 returns true and -1 returns false; 0, an unset key or any other int
     * returns defaultValue.
     */
    public static boolean getBoolean(Context context, String key, final boolean defaultValue) {
        boolean ret = defaultValue;
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(context);
        try {
            int trueOrFalse = prefs.getInt(key, 0);
            if (trueOrFalse == 1) {
                ret = true;
            } else if (trueOrFalse == -1) {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same int decoding as the Context overload, against the application's store.
     */
    public static boolean getBoolean(String key, final boolean defaultValue) {
        boolean ret = defaultValue;
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        try {
            int trueOrFalse = prefs.getInt(key, 0);
            if (trueOrFalse == 1) {
                ret = true;
            } else if (trueOrFalse == -1) {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void saveString(Context context, String key, final String value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(context);
        try {
            prefs.edit().putString(key, value).commit();
        } catch (Exception e) {
        }
    }

    public static String getString(String key, final String defaultValue) {
        String ret = defaultValue;
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        try {
            ret = prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    public static void migrateToMmkv(Context c) {
        // MODE_MULTI_PROCESS opens the platform preference file that shares the store's name.
        SharedPreferences sp = c.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
        // Only a non-empty old file is imported; clearing it afterwards makes later calls do
        // nothing, so migration takes effect once.
        if (!sp.getAll().isEmpty()) {
            MMKV kv = MMKV.mmkvWithID(prefsFileName, 1, SC.ⲱ(R.string.SC1));
            kv.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
        }
    }

    /**
     * AnalyticsManager reads pay_gold through this with a default of 0.
     */
    public static int getInt(String key, final int defaultValue) {
        int ret = defaultValue;
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        try {
            ret = prefs.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    public static void saveString(String key, final String value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        try {
            prefs.edit().putString(key, value).commit();
        } catch (Exception e) {
        }
    }

    /**
     * Each value is followed by the separator, so {3, 5} with "," is stored as "3,5,"; apply
     * writes asynchronously, and there is no try block here.
     */
    public static void saveIntArray(String key, final int[] value, String seperator) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        StringBuilder builder = new StringBuilder();
        for (int it : value) {
            builder.append(it);
            builder.append(seperator);
        }
        prefs.edit().putString(key, builder.toString()).apply();
    }

    public static void saveLong(Context context, String key, final long value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(context);
        try {
            prefs.edit().putLong(key, value).commit();
        } catch (Exception e) {
        }
    }

    public static void saveBoolean(Context context, String key, final boolean value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(context);
        try {
            if (value) {
                prefs.edit().putInt(key, 1).commit();
            } else {
                prefs.edit().putInt(key, -1).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The string is split with regex, so the trailing separator yields no extra element: "3,5,"
     * split by "," gives ["3","5"], and a separator such as "|" must be passed escaped. The result
     * is used only if its length equals defaultarray's, so a two-element default returns [3, 5]
     * while a three-element one returns the default itself.
     */
    public static int[] getIntArray(String key, String regex, final int[] defaultarray) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(App.getInstance());
        String tmp = prefs.getString(key, "");
        if (TextUtils.isEmpty(tmp)) {
            return defaultarray;
        }
        String[] array = tmp.split(regex);
        if (defaultarray.length != array.length) {
            return defaultarray;
        }
        int[] retarray = new int[defaultarray.length];
        for (int i = 0; i < array.length; i++) {
            // Each part is trimmed before parsing; a non-numeric part throws NumberFormatException
            // to the caller, as nothing here catches it.
            retarray[i] = Integer.valueOf(array[i].trim());
        }
        return retarray;
    }
}
