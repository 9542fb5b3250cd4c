/*
 * Array adapter over a fixed string array that supplies the drop-down rows of a popup list, using
 * the activity's layout inflater to build each row.
 */
package app.videochat.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.evvelio.videochat.R;

public class DropDownAdapter extends ArrayAdapter<String> {

    public final BaseVideoChatActivity activity;

    public DropDownAdapter(BaseVideoChatActivity baseVideoChatActivity, Context context, int item_popup_window_2, String[] popupWindowItems) {
        super(context, item_popup_window_2, popupWindowItems);

        this.activity = baseVideoChatActivity;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A row is reused when convertView is supplied; only a null one is inflated from
        // item_popup_window_2, with attachToRoot false so that the parent list can add it itself.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_popup_window_2, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.text);
        // Each row shows the string at its own position, so position 0 shows the first entry of
        // the array passed to the constructor.
        String str = getItem(position);
        textView.setText(str);
        return convertView;
    }
}
