/* Stand-in for Fabric (not served; a crash-report service with no function offline). It keeps
 * the context and the kits it is given and sends nothing. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /**
     * Kits are only stored, never started, whereas Fabric initializes each kit it is given.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context,
                    Collections.unmodifiableList(new ArrayList<>(Arrays.asList(kits))));
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public Context getContext() {
        return context;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
