/*
 * Base for messages whose body is never decoded: decodeBody discards the bytes it receives.
 */
package im.protocol.message;

public abstract class UnparsedMessage extends Message2 {

    @Override
    public void decodeBody(byte[] body) {

    }
}
