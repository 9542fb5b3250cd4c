/*
 * Records an analytics event and dismisses the dialog when a button is clicked, but only once the
 * click passes the SingleClickAspect throttle. onClick wraps itself and the view in a join point,
 * fetches the aspect singleton and passes both to throttleAndDispatch, which decides whether
 * logCancelAndDismiss runs. The last click time sits behind SingleClickAspect's static accessors,
 * so it is shared with every other listener that uses them.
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

import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public final class CancelChargeClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  static {
    // Sets clickJoinPoint before any onClick can use it.
    initStaticParts();
  }

  public CancelChargeClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", CancelChargeClickListener.class);
    // The signature names onClick with one View parameter v and a void return; throttleAndDispatch
    // later resolves it to a Method to look for LoginCheck.
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$15",
            "android.view.View", "v", "", "void"), 542);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(CancelChargeClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    // With the aspect disabled the click acts at once, with no annotation or time check.
    if (!SingleClickAspect.isEnabled(aspect)) {
      logCancelAndDismiss(aspectClickListener, view, joinPoint);
      return;
    }
    try {
      Signature signature = joinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        boolean dontLogin = method != null && method.isAnnotationPresent(
            LoginCheck.class);
        Logger.d("AOP", "the click method is except=" + dontLogin);
        // An annotated method bypasses the one-second window and does not update the stored click
        // time.
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          logCancelAndDismiss(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Example: with the last click stored at 5000 ms, a click at 5600 ms gives 600 < 1000 and
        // is dropped; a click at 6000 ms gives 1000, so it runs and 6000 is stored.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        logCancelAndDismiss(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      // A failure while reading the signature or the time still runs the action rather than
      // dropping the click.
      logCancelAndDismiss(aspectClickListener, view, joinPoint);
    }
  }

  public static final void logCancelAndDismiss(CancelChargeClickListener listener, View view, JoinPoint joinPoint) {
    AnalyticsManager.getInstance().onEvent("evvelio_chat_start_cancel_confirm_dialog_cancel");
    listener.dialog.dismiss();
  }
}
