/*
 * User lookup result with name, uid, rid and head, mapped by field name.
 */
package in.evvelio.videochat.model;

public class CustomIdResponse {
    public String name;
    public String uid;
    public String rid;
    public String head;
}
