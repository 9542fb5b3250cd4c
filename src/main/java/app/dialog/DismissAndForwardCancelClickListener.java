/*
 * Dismisses a dialog and then passes the click on to a wrapped listener, after the click is first
 * filtered by the SingleClickAspect throttle. onClick builds a join point for itself and the view,
 * then throttleAndDispatch chooses whether dismissAndForward runs. Every path that is not
 * throttled ends in the same dismissAndForward call, so the wrapped listener sees only the clicks
 * that pass.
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

public final class DismissAndForwardCancelClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  /**
   * Receives the same View that was clicked; it must be non-null, since dismissAndForward calls it
   * without a check.
   */
  public final View.OnClickListener listener;

  static {
    // clickJoinPoint must be set before onClick runs, because makeJP reads it.
    initStaticParts();
  }

  public DismissAndForwardCancelClickListener(AlertDialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", DismissAndForwardCancelClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$8",
            "android.view.View", "v", "", "void"), 375);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    // The listener serves as both this and target of the join point, and the clicked view is its
    // only argument.
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(DismissAndForwardCancelClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    // A disabled aspect means no throttling: the dialog closes and the click is forwarded
    // immediately.
    if (!SingleClickAspect.isEnabled(aspect)) {
      dismissAndForward(aspectClickListener, view, joinPoint);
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
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dismissAndForward(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Clicks 1000 ms or more apart both pass; at 400 ms apart the second one is only logged
        // and ignored.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dismissAndForward(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      dismissAndForward(aspectClickListener, view, joinPoint);
    }
  }

  public static final void dismissAndForward(DismissAndForwardCancelClickListener listener, View view, JoinPoint joinPoint) {
    // The dialog is dismissed before the wrapped listener runs, so that listener acts with the
    // dialog already closed.
    listener.dialog.dismiss();
    listener.listener.onClick(view);
  }
}
