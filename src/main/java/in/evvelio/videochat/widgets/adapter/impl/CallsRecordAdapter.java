/*
 * Fills one call-history row with the other party's name, the call time, a call ID label, a
 * direction-and-status icon and a circular avatar. The icon comes from two nested choices, first
 * whoCall and then status. A badge is shown or hidden depending on both the current user and the
 * record.
 */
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
import in.evvelio.videochat.R;

public class CallsRecordAdapter extends BaseQuickAdapter<CallsRecordResponse.CallsRecord, BaseViewHolder> {

    public CallsRecordAdapter() {
        super(R.layout.eo1tem_calls_record);
    }

    @Override
    public void convert(BaseViewHolder helper, CallsRecordResponse.CallsRecord record) {
        helper.setText(R.id.calls_record_adapter_0ba, record.name);
        // ctime is passed straight to the date formatter, which renders it with seconds.
        helper.setText(R.id.calls_record_adapter_0bc, DateFormatter.formatDateTimeSeconds(record.ctime));
        helper.setText(R.id.calls_record_adapter_0b9, "Call ID:" + record.recordId);

        // whoCall 0 and 1 each have their own icon pair: status 0 and 1 share one drawable and
        // status 2 gets the other. Any other whoCall or status sets no icon, so the view keeps
        // whatever it held before.
        int whoCalls = record.whoCall;
        if (whoCalls == 0) {
            switch (record.status) {
                case 0:
                    helper.setImageResource(R.id.calls_record_adapter_0bb, R.drawable.calls_record_adapter_313);
                    break;
                case 2:
                    helper.setImageResource(R.id.calls_record_adapter_0bb, R.drawable.calls_record_adapter_148);
                    break;
                case 1:
                    helper.setImageResource(R.id.calls_record_adapter_0bb, R.drawable.calls_record_adapter_313);
                    break;
            }
        } else if (whoCalls == 1) {
            switch (record.status) {
                case 0:
                    helper.setImageResource(R.id.calls_record_adapter_0bb, R.drawable.calls_record_adapter_16a);
                    break;
                case 1:
                    helper.setImageResource(R.id.calls_record_adapter_0bb, R.drawable.calls_record_adapter_16a);
                    break;
                case 2:
                    helper.setImageResource(R.id.calls_record_adapter_0bb, R.drawable.calls_record_adapter_1ab);
                    break;
            }
        }

        // Unlike the block list, the avatar placeholder here is one fixed drawable and is not
        // picked by gender.
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(record.head)
                .setPlaceholder(R.drawable.user_manager_35d)
                .setCircleCrop()
                .setImageView((ImageView) helper.getView(R.id.calls_record_adapter_0b8))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);

        // The badge is visible only for a female current user and a record with propertyType 1.
        // Both branches set visibility, so a reused row never keeps a stale state.
        if (UserManager.getManager().isFemale() && record.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(R.id.chat_1f0), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.chat_1f0), View.GONE);
        }
    }

}
