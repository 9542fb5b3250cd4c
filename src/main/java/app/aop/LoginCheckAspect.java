/*
 * Makes LoginCheckAspect a process-wide singleton held in static fields, with getAspectInstance as
 * the access point that either returns that object or reports why there is none.
 */
package app.aop;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LoginCheckAspect {

    public static Throwable initError;
    public static LoginCheckAspect instance;

    // the singleton aspect is created when the class loads; a failure is kept for getAspectInstance
    static {
        try {
            createAspectInstance();
        } catch (Throwable e) {
            initError = e;
        }

    }

    public LoginCheckAspect() {
    }

    public static void createAspectInstance() {
        instance = new LoginCheckAspect();
    }

    /**
     * Throws NoAspectBoundException, chaining any initError captured by the static block, when
     * instance is still null; otherwise it returns the shared object.
     */
    public static LoginCheckAspect getAspectInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("in.evvelio.videochat.other.aop.LoginCheckAspect", initError);
        } else {
            return instance;
        }
    }


}
