/*
 * Match result carrying aid, name, head and gender; isMatching starts as true.
 */
package in.evvelio.videochat.model;

public class MatchHostResponse {

    public String aid;
    public String name;
    public String head;
    public boolean isMatching = true;
    public int gender;
}
