/*
 * Bridges a link click in an AutoLinkStyleTextView to a MoneyDetailAdapter row held by a
 * BaseViewHolder.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;
import in.evvelio.videochat.widgets.adapter.impl.MoneyDetailAdapter;

public class MoneyDetailClickListener implements AutoLinkStyleTextView.NewMatchClickListener {
    public final MoneyDetailAdapter adapter;
    public final BaseViewHolder helper;

    public MoneyDetailClickListener(MoneyDetailAdapter adapter, BaseViewHolder helper) {

        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick() {
        // Registers the contact_us view id for child clicks on the holder instead of acting on the
        // click directly.
        helper.addOnClickListener(R.id.contact_us);

    }
}
