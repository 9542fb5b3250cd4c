/*
 * Has no fields; its explicit constructor does nothing beyond what the default one would do.
 */
package app.event.model;

public class LoginEvent {
    public LoginEvent(){

    }
}
