/*
 * Feedback body holding contact text and content text.
 */
package in.evvelio.videochat.model;

public class FeedbackInfo {

    public String contack;
    public String content;

    /**
     * Mind the argument order: content comes first and contact second, the reverse of the field
     * order.
     */
    public FeedbackInfo(String feedbackContent, String contack) {
        this.contack = contack;
        this.content = feedbackContent;
    }

    public String getContack() {
        return contack;
    }

    public String getContent() {
        return content;
    }

    public void setContack(String contack) {
        this.contack = contack;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
