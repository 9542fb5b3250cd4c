/*
 * Gates a dialog button through SingleClickAspect, then dismisses the dialog and forwards the
 * click to a wrapped listener. onClick creates the join point and the aspect reference.
 * throttleAndDispatch checks, in order, whether the aspect is enabled, whether the resolved method
 * carries LoginCheck, and whether one second has passed since the shared last click. Each check
 * that lets the click through calls dismissAndForward.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class DismissAndForwardGuardClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  /**
   * Must be non-null; it is invoked only after the dialog has been dismissed.
   */
  public final View.OnClickListener listener;

  static {
    // Must run before onClick, since the join point is built from clickJoinPoint.
    initStaticParts();
  }

  public DismissAndForwardGuardClickListener(AlertDialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", DismissAndForwardGuardClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$14",
            "android.view.View", "v", "", "void"), 533);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    // A new join point is made per click, while clickJoinPoint is reused across clicks.
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(DismissAndForwardGuardClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    if (!SingleClickAspect.isEnabled(aspect)) {
      dismissAndForward(aspectClickListener, view, joinPoint);
      return;
    }
    try {
      Signature signature = joinPoint.getSignature();
      // Only a MethodSignature can yield a Method; other signatures skip this test and go straight
      // to the time check.
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        boolean dontLogin = method != null && method.isAnnotationPresent(
            LoginCheck.class);
        Logger.d("AOP", "the click method is except=" + dontLogin);
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dismissAndForward(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Updating the time first makes the window run from this accepted click: if a click is
        // accepted at 8000 ms, the next is accepted only from 9000 ms.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dismissAndForward(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      // Printing and logging the error does not stop the action; the click is still handled.
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      dismissAndForward(aspectClickListener, view, joinPoint);
    }
  }

  public static final void dismissAndForward(DismissAndForwardGuardClickListener listener, View view, JoinPoint joinPoint) {
    // Closing first, then forwarding, means the forwarded handler never sees this dialog open.
    listener.dialog.dismiss();
    listener.listener.onClick(view);
  }
}
