package app.event.model;

// Marker interface for event types.
public interface BaseEvent {
}
