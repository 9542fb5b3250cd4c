package app.event.model;

//empty event, do nothing
public class EmptyEvent implements BaseEvent {
}
