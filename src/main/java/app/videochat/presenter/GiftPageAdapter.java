/*
 * Handles taps in a paged gift grid. It maps the tapped cell to an index in the activity's full
 * gift list and starts a download for a gift whose status is 1. It then moves the selection flag
 * from the previously chosen gift to this one, records the new index and page in the activity, and
 * asks the activity to send the gift. Each page is shown through a GiftGridAdapter built from that
 * page's items.
 */
package app.videochat.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.dialog.AdapterClickListener;
import app.ui.adapter.GiftGridAdapter;

import in.evvelio.videochat.model.GiftSystemBean;

import java.util.List;

public class GiftPageAdapter extends AdapterClickListener<GiftSystemBean> {

    public final BaseVideoChatActivity activity;

    public GiftPageAdapter(BaseVideoChatActivity activity, List<GiftSystemBean> infos, int pageIndex, int totalPage) {
        super(infos, pageIndex, totalPage);
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageNo) {
        // Assumes eight gifts per page: position 3 on page 2 gives index 3 + 2 * 8 = 19 in
        // giftList.
        int selectedIndex = position + pageNo * 8;
        GiftSystemBean bean = activity.giftList.get(selectedIndex);
        // Status is set to 0 before the download starts, so tapping the same gift again does not
        // start the download a second time.
        if (bean.status == 1) {
            bean.status = 0;
            activity.giftActions.downloadGift(bean);
        }

        // 1. 移除上次选择的礼物
        if (BaseVideoChatActivity.getGivingGiftIndex(activity) != -1) {
            // Skipped when the stored index is -1, which means no gift was selected before.
            activity.giftList.get(BaseVideoChatActivity.getGivingGiftIndex(activity)).isSelectGift = false;
        }

        // 2. 选中该礼物
        bean.isSelectGift = true;

        // 3. 设置选择的索引
        BaseVideoChatActivity.setGivingGiftIndex(activity, selectedIndex);
        BaseVideoChatActivity.getRecyclerView(activity).setCurrentItem(pageNo);


        // When a previous page is recorded (not -1) and differs from the tapped page, the pager
        // moves back to that previous page right after moving to the tapped one.
        if (BaseVideoChatActivity.getGivingGiftPosition(activity) != pageNo && BaseVideoChatActivity.getGivingGiftPosition(activity) != -1) {
            BaseVideoChatActivity.getRecyclerView(activity).setCurrentItem(BaseVideoChatActivity.getGivingGiftPosition(activity));
        }

        // 4. 设置当前索引的page.
        BaseVideoChatActivity.setGivingGiftPosition(activity, pageNo);

        // The index and page are stored before this call.
        BaseVideoChatActivity.callSendGift(activity);
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> infos, int pageNo) {
        return new GiftGridAdapter(activity, infos, 3);
    }
}
