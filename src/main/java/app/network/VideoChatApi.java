/*
 * Declares the HTTP endpoints of the video chat backend as a Retrofit service interface, covering
 * login and profiles, following and blocking, messages, calls and matching, gifts, videos,
 * translation, rankings and payments. Retrofit builds an implementation at runtime and turns each
 * annotated method into one request. @GET methods put their @Query arguments into the URL query
 * string, and @POST methods serialize their @Body argument with the converter configured on the
 * Retrofit instance. The interface keeps no state of its own, so each call is independent of the
 * others.
 */
package app.network;

import in.evvelio.videochat.model.AutoReplyBean;
import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.model.CallsRecordResponse;
import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.CheckInConfigResponse;
import in.evvelio.videochat.model.CommentsData;
import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.CustomeConfigResponse;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.EvaluateConfigResponse;
import in.evvelio.videochat.model.FeedbackInfo;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.HomePageGiftResponse;
import in.evvelio.videochat.model.HostIncomeResponse;
import in.evvelio.videochat.model.LanguageListResponse;
import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;
import in.evvelio.videochat.model.MatchHostResponse;
import in.evvelio.videochat.model.MessageResponse;
import in.evvelio.videochat.model.MoneyDetailResponse;
import in.evvelio.videochat.model.OfficialResponse;
import in.evvelio.videochat.model.PayOrderPatchResponse;
import in.evvelio.videochat.model.PaypalResponse;
import in.evvelio.videochat.model.PaypallinkBean;
import in.evvelio.videochat.model.PaytmResponse;
import in.evvelio.videochat.model.PaytmlinkBean;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.PremiumItemResponse;
import in.evvelio.videochat.model.PrizeWheelResponse;
import in.evvelio.videochat.model.RankResponse;
import in.evvelio.videochat.model.SendGiftResponse;
import in.evvelio.videochat.model.SendMsgResponse;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.TranslateAudioBean;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UPIResponse;
import in.evvelio.videochat.model.UPIVerifyResponse;
import in.evvelio.videochat.model.UPIlinkBean;
import in.evvelio.videochat.model.UnReadResponse;
import in.evvelio.videochat.model.UnlockVideoModel;
import in.evvelio.videochat.model.UpdateInfo;
import in.evvelio.videochat.model.UploadInfo;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.UserVideoListResponse;
import in.evvelio.videochat.model.VChatMsg;
import in.evvelio.videochat.model.VerifyResponse;
import in.evvelio.videochat.model.VideoInfo;

import okhttp3.ResponseBody;

import app.http.model.ApiResult;
import app.http.model.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface VideoChatApi {

    /**
     * Takes no arguments and sends a plain GET. Its UpdateInfo payload arrives wrapped in
     * ApiResponse, like most methods here.
     */
    @GET("/sundry/check_update")
    Observable<ApiResponse<UpdateInfo>> checkUpdate();

    /**
     * 关注用户
     */
    @GET("/user/follow/add")
    Observable<ApiResponse<ApiResult>> follow(@Query("aid") String aid);

    /**
     * 获取配置
     */
    @GET("/sundry/jasmin/config")
    Observable<ApiResponse<CustomeConfigResponse>> getConfig();

    /**
     * 获取自己的信息
     */
    @GET("/user/me")
    Observable<ApiResponse<PersonalInfoResponse>> getMyInfo();

    /**
     * 获取未读消息
     */
    @GET("/message/unread/get")
    Observable<ApiResponse<UnReadResponse>> getUnread();

    /**
     * 注销登录
     */
    @GET("/user/logout")
    Observable<ApiResponse<ApiResult>> logout();

    /**
     * 开始匹配
     */
    @GET("/match/random_call/start")
    Observable<ApiResponse<ApiResult>> startMatch();

    /**
     * 上传fcmtoken
     */
    @GET("/sundry/upload/fcm_token")
    Observable<ApiResponse<ApiResult>> uploadPushToken(@Query("push_token") String pushToken,
                                                   @Query("email") String email);

    /**
     * 购买高级会员
     */
    @GET("/pay/premium_user/buy")
    Observable<ApiResponse<ApiResult>> buyPremiumUser(@Query("pid") String productId);

    /**
     * 上传反馈
     */
    @POST("/user/feedback")
    Observable<ApiResponse<ApiResult>> submitFeedback(@Body FeedbackInfo feedbackInfo);

    /**
     * 登录
     */
    @POST("/user/login")
    Observable<ApiResponse<LoginResponse>> login(@Body LoginInfo loginInfo);

    /**
     * paypal充值
     */
    @POST("/pay/paypal/payment")
    Observable<ApiResponse<PaypalResponse>> payWithPaypal(@Body PaypallinkBean paypallinkBean);

    /**
     * paytm充值
     */
    @POST("/pay/paytm/payment")
    Observable<ApiResponse<PaytmResponse>> payWithPaytm(@Body PaytmlinkBean paytmlinkBean);

    /**
     * 音频翻译
     */
    @POST("/java_web/translation/translate_audio")
    Observable<ApiResponse<TranslateTextResponse>> translateAudio(@Body TranslateAudioBean translateAudioBean);

    /**
     * 文本翻译
     */
    @POST("/java_web/translation/translate_text")
    Observable<ApiResponse<TranslateTextResponse>> translateText(@Body TranslateTextBean translateTextBean);

    /**
     * upi充值
     */
    @POST("/pay/upi/payment")
    Observable<ApiResponse<UPIResponse>> payWithUpi(@Body UPIlinkBean upiLinkBean);

    /**
     * 支付获取视频
     */
    @POST("/video/pay")
    Observable<ApiResponse<ApiResult>> payForVideo(@Body UnlockVideoModel unlockVideoModel);

    /**
     * 获取用户发布的视频
     */
    @GET("/video/profile")
    Observable<ApiResponse<UserVideoListResponse>> getUserVideos(@Query("aid") String aid,
                                                             @Query("page") int page);

    /**
     * 视频喜欢/取消喜欢
     */
    @GET("/video/like")
    Observable<ApiResponse<ApiResult>> likeVideo(@Query("uid") String uid,
                                             @Query("vid") String vid,
                                             @Query("mode") int mode);

    /**
     * 举报
     */
    @GET("/java_web/report/report_user")
    Observable<ApiResponse<ApiResult>> reportUser(@Query("uid") String uid,
                                              @Query("reported_uid") String reportedId,
                                              @Query("report_content") String reason);

    /**
     * 下载文件
     */
    @GET
    Observable<ResponseBody> downloadFromUrl(@Url String fileUrl);

    /**
     * 绑定手机
     */
    @GET("/user/bind/phone")
    Observable<ApiResponse<ApiResult>> bindPhone(@Query("fb_token") String fb_token,
                                             @Query("number") String number);

    /**
     * 钻石商店商品列表
     */
    @GET("/pay/goods/list")
    Observable<ApiResponse<DiamondGPStoreResponse>> getGoodsList();

    /**
     * 取消匹配
     */
    @GET("/chat/match_cancel")
    Observable<ApiResponse<ApiResult>> cancelMatch(@Query("aid") String aid);

    /**
     * 获取客户联系方式
     */
    @GET("/sundry/custom_info")
    Observable<ApiResponse<ContactResponse>> getCustomInfo();

    /**
     * 设置是否接受通话
     */
    @GET("/setting/accept_talk")
    Observable<ApiResponse<ApiResult>> setAcceptTalk(@Query("accept_talk") int acceptTalk);

    /**
     * 获取用户列表
     */
    @GET("/user/man/users")
    Observable<ApiResponse<UserListResponse>> getManUsers(@Query("model") int model,
                                                      @Query("page") int page);

    /**
     * 删除视频
     */
    @GET("/video/delete")
    Observable<ApiResponse<ApiResult>> deleteVideo(@Query("vid") String vid);

    /**
     * 搜索用户
     */
    @GET("/user/search")
    Observable<ApiResponse<UserListResponse>> searchUsers(@Query("key") String key,
                                                      @Query("page") int page);

    /**
     * 获取随机通话用户列表
     */
    @GET("/match/random_call/list")
    Observable<ApiResponse<UserListResponse>> getRandomCallList();

    /**
     * 删除会话
     */
    @GET("/message/list/del")
    Observable<ApiResponse<ApiResult>> deleteMessageList(@Query("aid") String aid);

    /**
     * 获取主页礼物
     */
    @GET("/gift/profile")
    Observable<ApiResponse<HomePageGiftResponse>> getHomePageGifts(@Query("aid") String aid);

    /**
     * 更新自动回复
     */
    @POST("/user/update/reply")
    Observable<ApiResponse<ApiResult>> updateAutoReply(@Body AutoReplyBean autoReplyBean);

    /**
     * 提交评价
     */
    @POST("/chat/upload/evaluate")
    Observable<ApiResponse<ApiResult>> uploadEvaluate(@Body CommentsData commentsData);

    /**
     * 发送消息
     */
    @POST("/message/send")
    Observable<ApiResponse<SendMsgResponse>> sendMessage(@Body SendTextBean sendTextBean);

    /**
     * 更新用户信息
     */
    @POST("/user/update")
    Observable<ApiResponse<ApiResult>> updateUser(@Body UploadInfo uploadInfo);

    /**
     * 处理拉黑
     */
    @GET("/user/handle/blocker")
    Observable<ApiResponse<ApiResult>> handleBlocker(@Query("aid") String aid,
                                                 @Query("act_type") int actType);

    /**
     * 开始聊天
     */
    @GET("/chat/start")
    Observable<ApiResponse<VChatMsg>> startChat(@Query("aid") String aid,
                                            @Query("call_type") int call_type,
                                            @Query("index_id") String indexId,
                                            @Query("from_type") int from_type);


    /**
     * 设置接收语音
     */
    @GET("/setting/accept_voice")
    Observable<ApiResponse<ApiResult>> setAcceptVoice(@Query("accept_voice") int acceptVoice);

    /**
     * 获取评价配置
     */
    @GET("/chat/evaluate/config")
    Observable<ApiResponse<EvaluateConfigResponse>> getEvaluateConfig(@Query("cid") String cid);

    /**
     * 设置随机匹配
     */
    @GET("/setting/random/call")
    Observable<ApiResponse<ApiResult>> setRandomCall(@Query("random_call") int randomCall);

    /**
     * 上传每日视频
     */
    @GET("/video/upload/daily_video")
    Observable<ApiResponse<ApiResult>> uploadDailyVideo(@Query("video_url") String videoUrl);

    /**
     * 支付订单校验
     */
    @GET("/pay/order/patch")
    Observable<ApiResponse<PayOrderPatchResponse>> patchPayOrder(@Query("order_id") String orderId,
                                                             @Query("order_type") int orderType);

    /**
     * 开始签到
     */
    @GET("/sundry/sign_in/start")
    Observable<ApiResponse<ApiResult>> startSignIn();

    /**
     * 开始轮盘抽奖
     */
    @GET("/sundry/prize_wheel/start")
    Observable<ApiResponse<PrizeWheelResponse>> getPrizeWheel();

    /**
     * 获取发现
     */
    @GET("/chat/list/explore")
    Observable<ApiResponse<UserListResponse>> getExploreList(@Query("page") int page);

    /**
     * 获取热门列表
     */
    @GET("/chat/list/hot")
    Observable<ApiResponse<UserListResponse>> getHotList(@Query("model") int model,
                                                     @Query("page") int page);

    /**
     * 获取推荐主播
     */
    @GET("/chat/host/recommend")
    Observable<ApiResponse<UserListResponse>> getRecommendHosts(@Query("last_aid") String last_aid);

    /**
     * 获取官方消息
     */
    @GET("/official/list")
    Observable<ApiResponse<OfficialResponse>> getOfficialList(@Query("page") int page);

    /**
     * 获取收入明细(Host)
     */
    @GET("/user/host/bill")
    Observable<ApiResponse<HostIncomeResponse>> getHostBill(@Query("day") String day);

    /**
     * 获取背包
     */
    @GET("/gift/backpack")
    Observable<ApiResponse<GiftSystemResponse>> getGiftBackpack();

    /**
     * 获取通话记录
     */
    @GET("/chat/record")
    Observable<ApiResponse<CallsRecordResponse>> getCallRecords(@Query("page") int page);

    /**
     * 获取排行榜
     */
    @GET("/user/rank")
    Observable<ApiResponse<RankResponse>> getRank(@Query("board") int board,
                                              @Query("when") String when);

    /**
     * 获取视频info
     */
    @GET("video/info")
    Observable<ApiResponse<VideoInfo>> getVideoInfo(@Query("vid") String vid);

    /**
     * 取消关注
     */
    @GET("/user/follow/cancel")
    Observable<ApiResponse<ApiResult>> cancelFollow(@Query("aid") String aid);

    /**
     * 获取粉丝列表
     */
    @GET("/user/list/fans")
    Observable<ApiResponse<UserListResponse>> getFansList(@Query("page") int page);

    /**
     * 谷歌支付验证
     */
    @POST("/pay/ggp/verify")
    Observable<ApiResponse<VerifyResponse>> verifyGooglePay(@Body String encryptInfo);

    /**
     * 获取拉黑列表
     */
    @GET("/user/block/list")
    Observable<ApiResponse<BlockListResponse>> getBlockList();

    /**
     * 获取礼物单子
     */
    @GET("/gift/list")
    Observable<ApiResponse<GiftSystemResponse>> getGiftList();

    /**
     * 获取签到的配置
     */
    @GET("/sundry/sign_in/config")
    Observable<ApiResponse<CheckInConfigResponse>> getSignInConfig();

    /**
     * 验证支付（谷歌）
     */
    @POST("/pay/ggp/verify")
    Call<ApiResponse<VerifyResponse>> verifyGooglePayCall(@Body String encrypt);

    /**
     * 获取匹配的主播
     */
    @GET("/chat/match")
    Observable<ApiResponse<MatchHostResponse>> findMatch();

    /**
     * 获取关注列表
     */
    @GET("/user/list/following")
    Observable<ApiResponse<UserListResponse>> getFollowingList(@Query("page") int page);

    /**
     * 获取别人的个人信息
     */
    @GET("/user/profile3")
    Observable<ApiResponse<UserInfoResponse>> getUserProfile(@Query("aid") String aid);

    /**
     * 删除聊天记录
     */
    @GET("/message/record/del")
    Observable<ApiResponse<ApiResult>> deleteChatRecord(@Query("mid") String mid);

    /**
     * 清除未读消息
     */
    @GET("/message/unread/clear")
    Observable<ApiResponse<ApiResult>> clearUnread(@Query("aid") String aid);

    /**
     * 获取信息列表
     */
    @GET("/message/list/get")
    Observable<ApiResponse<MessageResponse>> getMessageList(@Query("page") int page);

    /**
     * 添加视频
     */
    @GET("/video/add")
    Observable<ApiResponse<ApiResult>> addVideo(@Query("url") String videoUrl);

    /**
     * 得到高级会员商品列表
     */
    @GET("/pay/premium_user/product")
    Observable<ApiResponse<PremiumItemResponse>> getPremiumProducts();

    /**
     * 得到customid
     */
    @GET("/sundry/custom_id")
    Observable<ApiResponse<CustomIdResponse>> getCustomId();

    /**
     * 获取通话统计
     */
    @GET("/user/chat/count")
    Observable<ApiResponse<HostIncomeResponse>> getChatCount(@Query("day") String day);

    /**
     * 读取用户配置
     */
    @GET("/user/config/read")
    Observable<ApiResponse<ApiResult>> getUserConfig();

    /**
     * 设置翻译语言
     */
    @GET("/sundry/translate/lang")
    Observable<ApiResponse<ApiResult>> setTranslateLang(@Query("lang_id") String lang_id);

    /**
     * 结束进行中的随机匹配
     */
    @GET("/match/random_call/end")
    Observable<ApiResponse<ApiResult>> endRandomMatch();

    /**
     * 发送礼物
     */
    @POST("/gift/send")
    Observable<ApiResponse<SendGiftResponse>> sendGift(@Body String encryptInfo);

    /**
     * 得到自动回复数据（Host）
     */
    @GET("/user/reply/data")
    Observable<ApiResponse<AutoReplyBean>> getAutoReplyData();

    /**
     * 获取资金详情
     */
    @GET("/user/statement")
    Observable<ApiResponse<MoneyDetailResponse>> getStatement(@Query("page") int page);

    /**
     * 得到语言列表
     */
    @GET("/sundry/translate/lang_list")
    Observable<ApiResponse<LanguageListResponse>> getLanguageList();

    /**
     * 获取聊天记录
     */
    @GET("/message/record/get")
    Observable<ApiResponse<ChatHistoryResponse>> getChatHistory(@Query("page") int page,
                                                            @Query("aid") String aid);

    /**
     * 验证upi充值
     */
    @GET("/pay/upi/verify")
    Observable<ApiResponse<UPIVerifyResponse>> verifyUpi(@Query("orderId") String orderId);

    /**
     * 通话请求失效
     */
    @GET("/chat/invalid/request")
    Observable<ApiResponse<ApiResult>> invalidateChatRequest();

    /**
     * 获取聊天用户列表
     */
    @GET("/chat/list/user")
    Observable<ApiResponse<UserListResponse>> getChatUserList(@Query("page") int page);
}
