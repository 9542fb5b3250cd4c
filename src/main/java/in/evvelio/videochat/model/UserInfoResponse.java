/*
 * Holds one user's profile as read from JSON. It is Serializable, so a whole instance can go
 * through Java serialization. Most fields keep their JSON names. The @SerializedName ones map keys
 * such as high_light, host_level, vip_level and translate_id onto differently named Java fields.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoResponse implements Serializable {

    /**
     * Keeping this value fixed lets streams written before a compatible field change still be read
     * back. Changing it makes older streams unreadable.
     */
    public static final long serialVersionUID = -1019180344308464248L;
    public String aid;
    /**
     * rid : 10001
     */

    public int rid;
    /**
     * aid : 1000010004
     * age : 27
     * gender : 2
     * desc : Old and ugly administrator
     * follower : 2
     * isFollowed : 1
     * followed : 15
     * status : 1
     * is_new : false
     * is_top : false
     * isPremium : false
     * in_block : 0
     * virtual_online : 669
     * banner : [{"aid":"1000010004","bid":456}]
     * head : /video/image/20190221/15505353648601758644.jpg
     * country : SG
     * accept_voice : 1
     * random_call : 0
     * accept_talk : 1
     */

    public String name;
    /**
     * Kept as a string, although the sample above shows a number.
     */
    public String age;
    public int gender;
    public String desc;
    public int follower;
    public int isFollowed;
    public int followed;
    public int status;
    public int in_block;
    public int virtual_online;
    public String head;
    public String country;
    public int accept_voice;
    public int random_call;
    public int accept_talk;
    /**
     * The key high_light is read into propertyType.
     */
    @SerializedName("high_light")
    public int propertyType;

    @SerializedName("host_level")
    public int anchorLevel;
    @SerializedName("vip_level")
    public int vipLevel;
    @SerializedName("is_vip")
    public boolean isVip;
    public boolean isPremium;
    public boolean is_new = false;
    public boolean is_top = false;

    /**
     * isFollowed:false
     * bannerList : [{"isChecked":false,"bid":"456","head":"/video/image/20190221/15505353648601758644.jpg","gender":2}]
     */


    @SerializedName("banner")
    public List<BannerListBean> bannerList;

    @SerializedName("translate_name")
    public String languageName;
    @SerializedName("translate_id")
    public String languageCode;

    @Override
    public String toString() {

        return super.toString();
    }
}
