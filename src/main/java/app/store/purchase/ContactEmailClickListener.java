/*
 * Opens an email composer addressed to the contact's email when the linked text is tapped.
 * ACTION_SENDTO with a mailto URI limits the choice to apps that handle email, and the subject and
 * body come from the app_name and text_start resources through SC.ⲱ. If no app accepts the intent,
 * the ActivityNotFoundException is printed and nothing else happens.
 */
package app.store.purchase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

public class ContactEmailClickListener implements AutoLinkStyleTextView.NewMatchClickListener {
    public final Store store;
    public final ContactResponse contact;

    public ContactEmailClickListener(Store store, ContactResponse contact) {
        this.store = store;
        this.contact = contact;
    }

    @Override
    public void onClick() {
        try {
            Uri uri = Uri.parse("mailto:" + contact.email);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, SC.ⲱ(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, SC.ⲱ(R.string.text_start));
            store.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
