/*
 * Holds one page of a user list: nextPage tells whether another page follows, and list carries the
 * users. Each SingleChatBean is both a row for a multi-item adapter and a Parcelable, so it can
 * travel in an Intent or Bundle. Equality and hashing use aid alone, so two rows for the same user
 * count as one in sets, maps and list lookups. Parcelling copies only some of the fields, in a
 * fixed order shared by writeToParcel and the Parcel constructor.
 */
package in.evvelio.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import app.model.parcel.SingleChatBeanCreator;

public class UserListResponse {


    @SerializedName("next_page")
    public boolean nextPage;

    /**
     * Stays null when the reply has no list key.
     */
    public List<SingleChatBean> list;

    public static class SingleChatBean implements MultiItemEntity, Parcelable {
        /**
         * country : SG
         * age : 24
         * gender : 1
         * aid : S0001
         * desc : love astrology;love watching nature;
         * follower : 6
         * eoFollowed : 0
         * virtual_online : 669
         * vip_level : 30
         * host_level : 10
         * head : /video/image/20190220/15505044858151554901.jpg
         * status : 1
         * name : Abcd
         * tag : vChat
         * is_new : true
         * is_top : true
         * isPremium : true
         * is_vip : true
         * canPlay : true
         */
        public String head;
        public String name;
        public String country;
        public String age;
        public int gender;
        public String aid;
        public String desc;
        /**
         * 是否被关注
         */
        public int eoFollowed;
        /**
         * 在线状态
         * 0:离线
         * 1:在线
         * 2:忙线
         */
        public int status;

        /**
         * Compare status against these constants rather than raw numbers.
         */
        public static final int STATUS_OFFLINE = 0;
        public static final int STATUS_ONLINE = 1;
        public static final int STATUS_BUSY = 2;

        public String tag;
        public boolean is_top;
        public boolean is_new;

        public boolean isPremium;
        public int m_left;
        public boolean isManToChaCha;//表示是否是男性,需要显示cha cha
        public boolean isPlayVideo;//列表里面的视频
        @SerializedName("is_vip")
        public boolean isVip;

        @SerializedName("host_level")
        public int anchorLevel;
        @SerializedName("vip_level")
        public int vipLevel;
        public boolean canPlay;
        /**
         * getItemType returns this value to choose the row layout. It is 0 unless something sets
         * it.
         */
        public int itemType;
        public int virtual_online;
        public int callType;
        public String video_url;


        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Compares only aid; name, status and every other field are ignored. Two beans whose aid
         * are both null count as equal. A null argument is never equal, because instanceof fails
         * on null.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SingleChatBean)) {
                return false;
            }
            return Objects.equals(((SingleChatBean) obj).aid, aid);
        }

        /**
         * The hash comes from aid, matching equality, so equal beans have equal hashes.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(aid);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.head);
            dest.writeString(this.name);
            dest.writeString(this.country);
            dest.writeString(this.age);
            dest.writeInt(this.gender);
            dest.writeString(this.aid);
            dest.writeString(this.desc);
            dest.writeInt(this.eoFollowed);
            dest.writeInt(this.status);
            dest.writeString(this.tag);
            dest.writeByte(this.is_top ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
            dest.writeInt(this.m_left);
            dest.writeByte(this.isManToChaCha ? (byte) 1 : (byte) 0);
            dest.writeInt(this.virtual_online);
            dest.writeInt(this.callType);
            dest.writeString(this.video_url);
        }

        /**
         * Leaves every instance field at its Java default.
         */
        public SingleChatBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote, and any nonzero byte reads as true.
         * Fields not in the parcel come back as false or 0. For example, a bean with isVip true
         * reads back with isVip false.
         */
        public SingleChatBean(Parcel in) {
            this.head = in.readString();
            this.name = in.readString();
            this.country = in.readString();
            this.age = in.readString();
            this.gender = in.readInt();
            this.aid = in.readString();
            this.desc = in.readString();
            this.eoFollowed = in.readInt();
            this.status = in.readInt();
            this.tag = in.readString();
            this.is_top = in.readByte() != 0;
            this.is_new = in.readByte() != 0;
            this.isPremium = in.readByte() != 0;
            this.m_left = in.readInt();
            this.isManToChaCha = in.readByte() != 0;
            this.virtual_online = in.readInt();
            this.callType = in.readInt();
            this.video_url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field by name when rebuilding a bean from a Parcel.
         */
        public static final Creator<SingleChatBean> CREATOR = new SingleChatBeanCreator();
    }
}
