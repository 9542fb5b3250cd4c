/*
 * Builds the JSON body for sending a gift, and supplies a hand-made ParameterizedType that
 * describes a generic type at run time. createSendGiftRequest fills a SendGiftRequest and
 * serialises it through JsonUtils.
 */
package in.evvelio.videochat.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.network.JsonUtils;

public class RequestFactory {
    public RequestFactory() {
    }

    /**
     * The gift id comes from the bean's rid, while num, aid and fromType pass through unchanged. A
     * null giftSystemBean throws a NullPointerException before any JSON is built.
     */
    public static String createSendGiftRequest(GiftSystemBean giftSystemBean, int num, String aid, int fromType) {
        SendGiftRequest giftRequest = new SendGiftRequest();
        giftRequest.giftid = giftSystemBean.rid;
        giftRequest.number = num;
        giftRequest.aid = aid;
        giftRequest.fromType = fromType;
        return JsonUtils.toJson(giftRequest);
    }

    /**
     * 自定义一个参数化类型
     * */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        public final Class raw;
        public final Type[] args;
        /**
         * For example, List.class with {String.class} describes List<String>. A null args becomes
         * an empty array, so getActualTypeArguments never returns null.
         */
        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
