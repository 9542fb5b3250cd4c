/*
 * Pairs a user aid with a video vid; the constructor sets both.
 */
package in.evvelio.videochat.model;

/*
 * 视频解锁
 */
public class UnlockVideoModel {
    public UnlockVideoModel(String aid,String vid){
        this.aid=aid;
        this.vid=vid;
    }
    public String aid;
    public String vid;
}
