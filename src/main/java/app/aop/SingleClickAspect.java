/*
 * Keeps a single SingleClickAspect built at class load, plus a click timestamp stored statically
 * so every caller shares one value. Callers read and replace that timestamp through the static
 * accessors, and aspectOf returns the same object as getAspectInstance.
 */
package app.aop;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SingleClickAspect {
    /**
     * Static, so there is one recorded click time for the whole process; it stays 0 until
     * setLastClickTime is called.
     */
    public static long lastClickTime;
    public static Throwable initError;
    public static SingleClickAspect instance;
    public boolean enabled = true;

    // the singleton aspect is created when the class loads; a failure is kept for getAspectInstance
    static {
        try {
            createAspectInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public SingleClickAspect() {
    }

    /**
     * Reads the flag from the aspect passed in rather than from the singleton; a null argument
     * throws NullPointerException.
     */
    public static boolean isEnabled(SingleClickAspect aspect) {
        return aspect.enabled;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    public static void createAspectInstance() {
        instance = new SingleClickAspect();
    }

    public static SingleClickAspect getAspectInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("in.evvelio.videochat.other.aop.SingleClickAspect", initError);
        } else {
            return instance;
        }
    }

    public static SingleClickAspect aspectOf() {
        return getAspectInstance();
    }

}
