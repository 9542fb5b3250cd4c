package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Store response: the product list plus the payment options read from pay_list.
 */
public class DiamondGPStoreResponse {
    public List<DiamondGPStoreListBean> list;
    @SerializedName("pay_list")
    public List<PayInfo> mPayInfos;
}
