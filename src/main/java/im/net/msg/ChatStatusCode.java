package im.net.msg;

/**
 * State of the IM connection, as reported to the status listeners.
 */
public enum ChatStatusCode {
    CONNECTING(0), CONNECTED(1), DISCONNECTED(2), NETWORK_UNAVAILABLE(3), TOKEN_INCORRECT(4), KICK_OUT(5);

    private final int value;

    ChatStatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
