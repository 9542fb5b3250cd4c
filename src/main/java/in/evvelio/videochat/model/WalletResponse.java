/*
 * Holds a wallet reply: a gold balance, a list of cards and a list of gifts. CardBean adds
 * selection and use flags and is Parcelable, so a single card can travel in an Intent or Bundle.
 * GiftBean is a plain gift id, icon and count, with no parcelling. All three types expose public
 * fields next to their getters and setters, so both paths reach the same data.
 */
package in.evvelio.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.parcel.CardBeanCreator;

public class WalletResponse {
    /**
     * Stays null when the reply has no card key, so callers of getCard must check before
     * iterating.
     */
    public List<CardBean> card;
    public List<GiftBean> gift;
    public int gold;

    public List<CardBean> getCard() {
        return card;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public int getGold() {
        return gold;
    }

    public void setCard(List<CardBean> card) {
        this.card = card;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public static class CardBean implements Parcelable {

        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isSelect;
        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        /**
         * Read from the JSON key ctime; getLimitTime and setLimitTime reach this field.
         */
        @SerializedName("ctime")
        public int  limitTime;
        /**
         * getPic and setPic read and write the image field; there is no separate pic field.
         */
        public String getPic() {
            return image;
        }

        public void setPic(String pic) {
            this.image = pic;
        }
        public boolean isUse() {
            return isUse;
        }

        public void setUse(boolean use) {
            isUse = use;
        }

        /**
         * Read from the JSON key index_id. It is a string, unlike GiftBean's int gid.
         */
        @SerializedName("index_id")
        public String id;
        public String image;
        public String name;
        /**
         * A string here, whereas GiftBean.num is an int.
         */
        public String num;
        public int type;
        public boolean isUse;//是否已经使用


        /**
         * The only constructor. It reads nine values in the order writeToParcel writes them:
         * isSelect, name, desc, type, image, num, limitTime, id, isUse. Any nonzero byte reads as
         * true.
         */
        public CardBean(Parcel in) {
            isSelect = in.readByte() != 0;
            name = in.readString();
            desc = in.readString();
            type = in.readInt();
            image = in.readString();
            num = in.readString();
            limitTime = in.readInt();
            id = in.readString();
            isUse = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isSelect ? 1 : 0));
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeInt(type);
            dest.writeString(image);
            dest.writeString(num);
            dest.writeInt(limitTime);
            dest.writeString(id);
            dest.writeByte((byte) (isUse ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up CREATOR by name when rebuilding a CardBean from a Parcel.
         */
        public static final Creator<CardBean> CREATOR = new CardBeanCreator();

        /**
         * Declared after the Parcel code but still parcelled, third in the order.
         */
        public String desc;


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * A gift held in the wallet: id, icon and count, with getters and setters over public fields.
     */
    public static class GiftBean {

        public int getGid() {
            return gid;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int gid;
        public String icon;
        public int num;
    }
}
