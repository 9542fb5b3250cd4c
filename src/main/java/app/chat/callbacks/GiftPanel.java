/*
 * Gift grid click handler for the chat screen's paged gift panel. A click maps the in-page
 * position to an index in chat.giftList, starts a download if needed, moves the selection, keeps
 * the pager in step with chat's stored gift page, and then sends the gift.
 */
package app.chat.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.GiftSystemBean;

import java.util.List;

import app.dialog.AdapterClickListener;
import app.ui.adapter.GiftGridAdapter;

public class GiftPanel extends AdapterClickListener<GiftSystemBean> {
    public final Chat chat;

    public GiftPanel(Chat chat, List<GiftSystemBean> list, int rows, int columns) {
        super(list, rows, columns);
        this.chat = chat;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, int currentPage) {
        // eight gifts per page
        position = position + (currentPage * 8) ;
        GiftSystemBean giftSystemBean = chat.giftList.get(position);
        // Status is set to 0 before downloading, so a second click on the same gift doesn't start
        // another download.
        if(giftSystemBean.status == 1){
            giftSystemBean.status = 0;
            chat.giftPresenter.downloadGift(giftSystemBean);
        }
        // -1 means nothing is selected yet; otherwise the old selection is cleared so only one
        // gift is marked.
        if(chat.getSelectedGiftIndex() != -1){
            chat.giftList.get(chat.getSelectedGiftIndex()).isSelectGift = false;
        }
        giftSystemBean.isSelectGift = true;
        chat.setSelectedGiftIndex(position);
        chat.getGridViewPager().setCurrentPage(currentPage);
        // If chat's stored page differs from the clicked page and isn't -1, the pager is set back
        // to that stored page; the stored page then becomes the clicked one.
        if(chat.getGiftPosition() != currentPage && chat.getGiftPosition() != -1){
            chat.getGridViewPager().setCurrentPage(chat.getGiftPosition());
        }
        chat.setGiftPosition(currentPage);
        chat.invokeSendGift();
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> list, int page) {
        // Each page's adapter is built over the list it is given, with 0 as its last argument.
        return new GiftGridAdapter(chat, list, 0);
    }
}
