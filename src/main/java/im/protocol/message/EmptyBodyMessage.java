/*
 * Gives messages a fresh zero-length body, so the encoder writes only the header.
 */
package im.protocol.message;

public abstract class EmptyBodyMessage extends Message2 {

    @Override
    public byte[] getBody() {
        return new byte[0];
    }


}
