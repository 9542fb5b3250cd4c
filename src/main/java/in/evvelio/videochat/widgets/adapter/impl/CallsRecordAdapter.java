package in.evvelio.videochat.widgets.adapter.impl;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.model.CallsRecordResponse;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.user.UserManager;
import app.util.DateFormatter;
import app.util.ViewUtils;

/**
 * Shows one call record per row. The direction icon is chosen from whoCall and status together.
 */
public class CallsRecordAdapter extends BaseQuickAdapter<CallsRecordResponse.CallsRecord, BaseViewHolder> {

    public CallsRecordAdapter() {
        super(2131493100);
    }

    @Override
    public void convert(BaseViewHolder helper, CallsRecordResponse.CallsRecord record) {
        helper.setText(2131296442, record.name);
        helper.setText(2131296444, DateFormatter.formatDateTimeSeconds(record.ctime));
        // The record id is shown with a fixed "Call ID:" prefix and is not localized.
        helper.setText(2131296441, "Call ID:" + record.recordId);

        int whoCalls = record.whoCall;
        // For whoCall 0, statuses 0 and 1 share one icon and status 2 gets its own. Any other
        // status sets no icon, so a recycled row keeps the previous icon.
        if (whoCalls == 0) {
            switch (record.status) {
                case 0:
                    helper.setImageResource(2131296443, 2131231507);
                    break;
                case 2:
                    helper.setImageResource(2131296443, 2131231048);
                    break;
                case 1:
                    helper.setImageResource(2131296443, 2131231507);
                    break;
            }
        } else if (whoCalls == 1) {
            switch (record.status) {
                case 0:
                    helper.setImageResource(2131296443, 2131231082);
                    break;
                case 1:
                    helper.setImageResource(2131296443, 2131231082);
                    break;
                case 2:
                    helper.setImageResource(2131296443, 2131231147);
                    break;
            }
        }

        ImageRequest request = new ImageRequest.Builder()
                .setUrl(record.head)
                .setPlaceholder(2131231581)
                .setCircleCrop()
                .setImageView((ImageView) helper.getView(2131296440))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);

        // The marker is shown only when the current user is female and propertyType is 1. Both
        // branches set visibility so that recycled rows are reset.
        if (UserManager.getManager().isFemale() && record.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(2131296752), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(2131296752), View.GONE);
        }
    }

}
