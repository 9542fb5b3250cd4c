/*
 * Keeps one process-wide registry of dialog tags and shows dialogs inside a TagDialogFragment,
 * skipping any tag that is already registered.
 */
package app.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class DialogTagManager {

    public static DialogTagManager center;
    public final String TAG = DialogTagManager.class.getName();

    public final Map<String, String> tag = new HashMap<>();

    /**
     * Lazily creates the single instance with double-checked locking; later calls return the same
     * object.
     */
    public static DialogTagManager getInstance() {
        if (center == null) {
            synchronized (DialogTagManager.class) {
                if (center == null) {
                    center = new DialogTagManager();
                }
            }
        }
        return center;
    }

    /**
     * Keys map to themselves, so presence is a non-null lookup; a key stored as null would still
     * read as absent.
     */
    public boolean get(String key) {
        return tag.get(key) != null;
    }

    public void onDestroy() {
        tag.clear();
    }

    public synchronized void put(String key) {
        tag.put(key, key);
    }

    public synchronized void remove(String key) {
        tag.remove(key);
    }

    public DialogFragment showDialog(FragmentActivity activity, Dialog dialog, boolean cancelable,
                                     String tag) {
        return showDialog(activity, null, dialog, cancelable, tag);
    }

    public DialogFragment showDialog(FragmentActivity activity,
                                     DialogCallback dismissListener,
                                     Dialog dialog, boolean cancelable,
                                     String tag) {
        // A registered tag suppresses the dialog, and the caller gets null instead of a fragment.
        if (get(tag)) {
            return null;
        }
        TagDialogFragment dialogFragment = TagDialogFragment.newInstance(dialog, dismissListener);
        dialogFragment.setCancelable(cancelable);
        // A finishing activity gets no show call, but the unshown fragment is still returned.
        if (!activity.isFinishing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), tag);
        }
        return dialogFragment;
    }

}
