/*
 * Has no fields and an empty constructor, so only its class distinguishes it.
 */
package app.event.model;

public class PayEvent {
    public PayEvent(){

    }
}
