/*
 * Holds two counters, unread and calls, read from an unread-count reply.
 */
package in.evvelio.videochat.model;

public class UnReadResponse {

    /**
     * unread : 2
     * calls : 3
     */

    public int unread;
    public int calls;
}
