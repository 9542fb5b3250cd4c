/*
 * Returns the CHANNEL value that SettingsReader holds for the given context.
 */
package app.util;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context context){
        return SettingsReader.getString(context,"CHANNEL");
    }
}
