/*
 * A BaseEvent carrying one text string, readable directly or through getText.
 */
package app.event.model;

public class TextEvent implements BaseEvent {
    public String text;
    public TextEvent(String text){
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
