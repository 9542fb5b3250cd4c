/*
 * Serializable holder carrying only a pid.
 */
package in.evvelio.videochat.model;

import java.io.Serializable;

public class PaytmlinkBean implements Serializable {

    public String pid;
}
