/*
 * Serializable payload of a push notification: top-level text fields plus a nested Custom object
 * with call details such as ids, channel, callType, roomId and timestamp.
 */
package in.evvelio.videochat.model;

import java.io.Serializable;

public class NotificationInfo implements Serializable {
    public String t;
    public String body;
    public String title;
    public String data;
    public String icon;
    public Custom custom;

    @Override
    public String toString() {
        // t is printed without quotes, unlike the other strings, and data and icon are left out;
        // custom is printed through its own toString.
        return "NotificationInfo{" +
                "t=" + t +
                ", body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", custom=" + custom +
                '}';
    }

    public static class Custom implements Serializable {
        public String vid;
        public String aid;
        public String head;
        public String url;
        public String name;
        public String title;
        public String body;
        public int channel;
        public String cid;
        public int callType;
        public String roomId;
        /** When the call was made; CallingWait drops an invite not newer than the last one. */
        public long timestamp;

        @Override
        public String toString() {
            // Prints only vid, aid, head, url and name; call fields such as cid, roomId and
            // timestamp do not appear.
            return "Custom{" +
                    "vid='" + vid + '\'' +
                    ", aid='" + aid + '\'' +
                    ", head='" + head + '\'' +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

    }
}
