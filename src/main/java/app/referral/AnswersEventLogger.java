/*
 * Turns a JSON metadata object into an Answers KitEvent by flattening nested objects and arrays
 * into dotted attribute names. logEvent drives the walk: addAttributes recurses through objects,
 * addArrayAttributes numbers array items, and addAttribute alone decides which leaves become
 * attributes. Any failure, including JSON errors, is swallowed, so logging never throws to
 * callers.
 */
package app.referral;

import android.text.TextUtils;

import com.crashlytics.android.answers.shim.AnswersOptionalLogger;
import com.crashlytics.android.answers.shim.KitEvent;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswersEventLogger {

    public void logEvent(String eventName, JSONObject metadata, String branchIdentity) {
        try {
            KitEvent event = new KitEvent(eventName);

            // With null metadata nothing is sent at all, not even the identity attribute.
            if (metadata != null) {
                addAttributes(event, metadata, "");
                event.putAttribute(BranchKey.BranchIdentity.getKey(), branchIdentity);
                AnswersOptionalLogger.get().logKitEvent(event);
            }
        } catch (Throwable ignore) {
        }
    }

    public final void addAttributes(KitEvent event, JSONObject metadata, String previousKey)
            throws JSONException {
        Iterator<?> keys = metadata.keys();
        while (keys.hasNext()) {
            String currKey = (String) keys.next();
            Object value = metadata.get(currKey);
            // Keys starting with "+" are dropped together with everything nested under them.
            if (!currKey.startsWith("+")) {
                if (value instanceof JSONObject) {
                    addAttributes(event, (JSONObject) value, previousKey + currKey + ".");
                } else if (value instanceof JSONArray) {
                    // Array items get keys "~0", "~1"… so they pass addAttribute's "~" filter; for
                    // example "tags": ["x","y"] yields attributes "tags.0" and "tags.1".
                    addArrayAttributes(event, (JSONArray) value, currKey + ".");
                } else {
                    // getString converts numbers and booleans to text, so every leaf reaches
                    // addAttribute as a string.
                    addAttribute(event, previousKey, currKey, metadata.getString(currKey));
                }
            }
        }
    }

    public final void addArrayAttributes(KitEvent event, JSONArray array, String currKey)
            throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            addAttribute(event, currKey, "~" + Integer.toString(i), array.getString(i));
        }
    }

    // Only "~"-prefixed keys are forwarded; the identity id is reported as the referring identity.
    public final void addAttribute(KitEvent event, String parentKey, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (key.startsWith("~")) {
                // Only the first "~" of each part is removed; for example parentKey "a." and key
                // "~b" give attribute "a.b".
                event.putAttribute(parentKey.replaceFirst("~", "") + key.replaceFirst("~", ""),
                        value);
            } else if (key.equals("$" + BranchKey.IdentityID.getKey())) {
                event.putAttribute(BranchKey.ReferringBranchIdentity.getKey(), value);
            }
        }
    }
}
