/*
 * For every system notice from the socket, stores 2 under the "is_show_bind_dialog" preference. It
 * then posts a TypeEvent carrying the notice's type and logs that type.
 */
package app.socket.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.event.model.TypeEvent;
import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.SystemNoticeMsg;
import app.util.PreferenceUtils;
import common.util.log.Logger;

public class VipLevelHandler implements MessageListener  {

    @Override
    public void onMessage(Message2 data) {
        if (data instanceof SystemNoticeMsg) {
            // Written on every notice regardless of its type, so any value previously stored under
            // this key is replaced by 2.
            PreferenceUtils.saveInt("is_show_bind_dialog",2);
            TypeEvent event = new TypeEvent(((SystemNoticeMsg)data).type);
            EventBus.getDefault().post(event);
            Logger.log("vipLevel from IM =" + ((SystemNoticeMsg)data).type);
        }
    }
}
