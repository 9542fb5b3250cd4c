/*
 * Forwards match requests from the socket to EventBus unchanged unless they arrive more than 30
 * seconds late. Each receipt and each timeout is reported to analytics.
 */
package app.socket.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.user.UserManager;
import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.MatchRequestMsg;
import app.network.JsonUtils;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

public class VideoInviteHandler implements MessageListener {

    @Override
    public void onMessage(Message2 data) {
        if (data instanceof MatchRequestMsg) {
            long loginTime = UserManager.getManager().getLoginTime();
            // Here the timestamp is multiplied by 1000 before subtracting. With now 100000, login
            // 40000 and timestamp 20, the delay is 100000 - 40000 - 20000 = 40000, so the request
            // is dropped.
            long delay = System.currentTimeMillis() - loginTime - ((MatchRequestMsg) data).timestamp * 1000L;
            Logger.d("VideoChat", "video invite received delay=" + delay + " ms,user=" + JsonUtils.toJson((MatchRequestMsg) data));
            AnalyticsManager.getInstance().onEvent("evvelio_au_socket_receive_recommend");
            if (delay > 30 * 1000) {
                AnalyticsManager.getInstance().onEvent("evvelio_au_socket_receive_recommend_timeout");
                return;
            }
            EventBus.getDefault().post(data);
        }
    }
}
