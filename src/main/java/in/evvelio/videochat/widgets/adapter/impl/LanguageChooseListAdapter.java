/*
 * Shows a list of languages in which one row at a time is selected. Item types 0, 1 and 2 are
 * drawn as plain rows, and type 3 is drawn as a card with a title, a description and a background
 * image. The adapter keeps the chosen row in selectedPosition. A row tap calls
 * setSelectedPosition, which redraws the whole list, and each rebind of the selected row reports
 * its code and name to the SelectionListener.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.LanguageListResponse;

import java.util.List;

import app.util.ViewUtils;

public class LanguageChooseListAdapter extends BaseMultiItemQuickAdapter<LanguageListResponse.LanguageInfo, BaseViewHolder> {
    public LanguageChooseListAdapter(List<LanguageListResponse.LanguageInfo> data, Context mContext, SelectionListener listener) {
        super(data);
        // Types 0 and 1 share one layout and type 2 uses another, but convert binds all three
        // through bindNormalItem, so each of these layouts must hold the main and language_name
        // views.
        addItemType(0, R.layout.language_choose_item);
        addItemType(1, R.layout.language_choose_item);
        addItemType(2, R.layout.auto_translate_item);
        addItemType(3, R.layout.world_language_item);
        this.mContext = mContext;
        this.listener = listener;
    }


    @Override
    public void convert(BaseViewHolder helper, LanguageListResponse.LanguageInfo item) {
        int itemViewType = helper.getItemViewType();
        if (
                itemViewType == 0 ||
                        itemViewType == 1 ||
                        itemViewType == 2
        ) {
            bindNormalItem(helper, item);
        } else if (itemViewType == 3) {
            bindSpecialItem(helper, item);
        }
    }


    /**
     * Returns the text between the first "(" and the first ")", or the whole name when either is
     * missing, they are out of order, or nothing lies between them; for example "Hindi (India)"
     * gives "India", while "Hindi" and "Hindi ()" come back unchanged.
     */
    public final String extractBracketText(String languageName) {
        int startIndex = languageName.indexOf("(");
        int endIndex = languageName.indexOf(")");

        if (startIndex != -1 && endIndex != -1 && startIndex <= endIndex) {
            String temp = languageName.substring(startIndex + 1, endIndex);
            if (TextUtils.isEmpty(temp)) {
                return languageName;
            }

            return temp;
        }

        return languageName;
    }


    public interface SelectionListener {
        void onLanguageSelected(String languageCode, String languageName);
    }

    /**
     * -1 means no row is selected, so no position matches until the first tap.
     */
    public int selectedPosition = -1;
    public SelectionListener listener;

    public void setSelectedPosition(int position) {
        // Returning early on the same position avoids a full redraw, and with it a repeat listener
        // call, when the selected row is tapped again.
        if (selectedPosition == position) {
            return;
        }

        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void bindNormalItem(BaseViewHolder helper, LanguageListResponse.LanguageInfo item
    ) {
        helper.setText(R.id.language_name, item.languageName);

        // The position is read at bind time and captured by the click lambda below;
        // notifyDataSetChanged rebinds every row, so the captured value is refreshed after each
        // change.
        final int position = helper.getAdapterPosition();

        // 根据选中状态调整外观
        if (position == selectedPosition) {
            // 选中状态
          ViewUtils.setBackgroundResource(helper.getView(R.id.main), R.drawable.gift_checked_bg);
            ViewUtils.setTextColor(helper.getView(R.id.language_name), Color.parseColor("#FF6041"));

            // The listener is called on every bind of the selected row, not only on the tap, so it
            // can fire again when the row scrolls back into view or the list is redrawn; it must
            // not be null once a position is selected.
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            // 未选中状态
            ViewUtils.setTextColor(helper.getView(R.id.language_name), Color.parseColor("#4F4C4B"));

            ViewUtils.setBackgroundResource(helper.getView(R.id.main), R.drawable.norma_language_bg);
        }

        // 设置点击事件
        helper.itemView.setOnClickListener(v -> {
                    setSelectedPosition(position);
                }
        );
    }

    /**
     * 绑定特殊语言项数据
     */
    public final void bindSpecialItem(BaseViewHolder helper, LanguageListResponse.LanguageInfo gift
    ) {
        // When the name has no bracket text, title is the whole name and the replace below finds
        // nothing, so title and content show the same text; for "Hindi (India)" the title is
        // "India" and the content "Hindi " is trimmed to "Hindi".
        String title = extractBracketText(gift.languageName);
        String content = gift.languageName.replace("(" + title + ")", "");
        // 设置语言标题和描述
        ViewUtils.setText(helper.getView(R.id.title), title.trim());
        ViewUtils.setText(helper.getView(R.id.content), content.trim());

        ViewUtils.setImageResource(helper.getView(R.id.background), gift.background);

        final int position = helper.getAdapterPosition();

        // 根据选中状态调整外观
        if (position == selectedPosition) {
            // 选中状态
            ViewUtils.setVisibility(helper.getView(R.id.selectImg),View.VISIBLE);
            listener.onLanguageSelected(gift.languageCode, gift.languageName);
        } else {
            // 未选中状态
            ViewUtils.setVisibility(helper.getView(R.id.selectImg), View.GONE);
        }

        // 设置点击事件
        helper.itemView.setOnClickListener(v -> {
                    setSelectedPosition(position);
                }
        );
    }

}
