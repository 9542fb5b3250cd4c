/*
 * A BaseEvent carrying a single int count, set at construction and reassignable afterwards.
 */
package app.event.model;

public class CountEvent implements BaseEvent{
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
