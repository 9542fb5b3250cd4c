/*
 * Carries one gift send. RequestFactory.createSendGiftRequest fills it and turns it into JSON.
 */
package in.evvelio.videochat.model;

/**
 * 发送礼物
 */
public class SendGiftRequest {
    public int giftid;
    public int number;
    public String aid;
    public int fromType;
}
