package im.client;

import app.im.model.ImClient;

/**
 * This class is able to access the IM client.
 */
public class ImClientAccess {

    /**
     * Every call returns the shared IM client instance.
     */
    public static ImConnection getClient() {
        return ImClient.getInstance();
    }
}
