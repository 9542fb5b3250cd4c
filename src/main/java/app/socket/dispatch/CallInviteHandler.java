/*
 * Handles incoming video call requests from the socket. It measures how late each request arrived
 * and drops it when the delay is over 30 seconds. Otherwise it copies the request's fields into a
 * VChatMsg and opens the call-waiting screen from the application context. Each received request
 * and each dropped one is reported to analytics.
 */
package app.socket.dispatch;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.VChatMsg;

import app.user.UserManager;
import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.VideoCallRequestMsg;
import app.network.JsonUtils;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

public class CallInviteHandler implements MessageListener {

    @Override
    public void onMessage(Message2 data) {
        if (data instanceof VideoCallRequestMsg) {
            long loginTime = UserManager.getManager().getLoginTime();
            // Delay is the current time minus the login time minus the message timestamp, with the
            // timestamp used as is. For example, now 100000, login 40000 and timestamp 25000 give
            // 35000, which is over the limit.
            long delay = System.currentTimeMillis() - loginTime - ((VideoCallRequestMsg) data).timestamp;
            Logger.i("VideoChat", "video invite received delay=" + delay + " ms,data=" + JsonUtils.toJson(data));
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_socket_receive_video");
            // The test is strictly greater than 30000, so a delay of exactly 30000 ms is still
            // accepted.
            if (delay > 30 * 1000) {
                AnalyticsManager.getInstance().onEvent("evvelio_video_chat_socket_receive_video_timeout");
                return;
            }
            VChatMsg vChatMsg = new VChatMsg();
            vChatMsg.aid = ((VideoCallRequestMsg) data).aid;
            vChatMsg.name = ((VideoCallRequestMsg) data).name;
            vChatMsg.type = ((VideoCallRequestMsg) data).callType;
            vChatMsg.cid = ((VideoCallRequestMsg) data).cid;
            vChatMsg.channel = ((VideoCallRequestMsg) data).channel;
            // The request's price is stored in the speed field.
            vChatMsg.speed = ((VideoCallRequestMsg) data).price;
            // The receiver of an incoming request is not the caller, so this is always false here.
            vChatMsg.isSelfCaller = false;
            vChatMsg.fromType = ((VideoCallRequestMsg) data).fromType;
            vChatMsg.timestamp = ((VideoCallRequestMsg) data).timestamp;
            vChatMsg.fakeCall = ((VideoCallRequestMsg) data).fakeCall;
            if (vChatMsg.fakeCall) {
                AnalyticsManager.getInstance().onEvent("receive_fake_call");
            }
            vChatMsg.svipFreeTime = ((VideoCallRequestMsg) data).svipFreeTime;
            CallingWait.startCallWaitActivity(App.getInstance(), vChatMsg, false);
        }
    }
}
