/*
 * Base of every protocol message. It pairs a MessageHeader with a subclass-defined type, body
 * encoding and body decoding.
 */
package im.protocol.message;

public abstract class Message2 {
    public MessageHeader header;

    /**
     * getType() runs here from the superclass constructor, before subclass fields are initialised.
     * It must therefore return a value that does not depend on them.
     */
    public Message2() {
        header = new MessageHeader(getType());
    }

    /**
     * 获取消息类型
     */
    public int getMsgType() {
        return header.getMsgType();
    }

    @Override
    public String toString() {
        return "Message{" +
                "header=" + header +
                '}';
    }

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    public MessageHeader getHeader() {
        return header;
    }

    public abstract int getType();

    public abstract byte[] getBody();

    public abstract void decodeBody(byte[] bytes);
}
