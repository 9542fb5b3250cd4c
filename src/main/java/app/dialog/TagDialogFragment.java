/*
 * Wraps a prebuilt Dialog in a retained DialogFragment and uses DialogTagManager so only one
 * dialog per tag is shown. show registers the tag before adding the fragment, and onDismiss
 * removes it and runs the callback. mViewDestroyed blocks dismiss once the view is gone or a
 * dismissal has already happened, and onStart clears it again once a dialog exists.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TagDialogFragment extends DialogFragment {
    public final String TAG = TagDialogFragment.class.getName();

    public DialogCallback dismissCallback;
    public Dialog dialog;
    public boolean mViewDestroyed = false;
    public String tag;

    public static TagDialogFragment newInstance(Dialog dialog, DialogCallback dismissCallback) {
        Bundle args = new Bundle();
        TagDialogFragment fragment = new TagDialogFragment();
        fragment.dialog = dialog;
        fragment.dismissCallback = dismissCallback;
        fragment.setArguments(args);
        return fragment;
    }

    public void show(FragmentManager manager, String tag) {
        // A tag that is already registered means a dialog with that tag is showing or pending, so
        // the call is ignored.
        if (DialogTagManager.getInstance().get(tag)) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The manager and isAdded checks stop this instance or tag from being added twice.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        if (manager.findFragmentByTag(tag) == null && !isAdded()) {
            this.tag = tag;
            DialogTagManager.getInstance().put(tag);
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public void dismiss() {
        // Returns early when the fragment is detached or already dismissed, so repeated calls do
        // not dismiss twice.
        if (getFragmentManager() == null || this.mViewDestroyed) {
            return;
        }
        dismissAllowingStateLoss();
    }

    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Set here as well, so a direct call also blocks a later dismiss.
        this.mViewDestroyed = true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the dialog and callback fields
        // survive, since they are not stored in the arguments Bundle.
        setRetainInstance(true);
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the default dialog when none was supplied.
        Dialog dialog = this.dialog;
        if (dialog == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.mViewDestroyed = true;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Freeing the tag lets a later show with the same tag succeed.
        DialogTagManager.getInstance().remove(this.tag);
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
    }

    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // A fresh start with a dialog makes dismiss usable again.
            this.mViewDestroyed = false;
        }
    }
}
