/*
 * Supplies spinner drop-down rows for the chat screen from a fixed String array; each row is
 * inflated with the chat's layout inflater, and its text view is filled from the item at that
 * position.
 */
package app.chat.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

public class DropDownAdapter extends ArrayAdapter<String> {

    public final Chat chat;

    public DropDownAdapter(Chat activity, Context context, int textViewResId, String[] strings) {
        super(context, textViewResId, strings);
        chat = activity;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row passed in by the spinner is reused, so inflation happens only for new
        // rows; attachToRoot is false because the parent adds the returned view itself.
        if (convertView == null) {
            LayoutInflater inflater = chat.getLayoutInflater();
            convertView = inflater.inflate(R.layout.eqjgift_spinner_item, parent, false);
        }

        TextView vTitle = convertView.findViewById(R.id.textViewStatusItem);
        // The raw array item is not set directly; the text shown is the value SC.ᮏ returns for it.
        vTitle.setText(SC.ᮏ(getItem(position)));
        return convertView;
    }
}
