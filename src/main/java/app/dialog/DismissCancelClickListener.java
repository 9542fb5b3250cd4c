/*
 * Dismisses a dialog when its button is clicked, unless SingleClickAspect throttles the click.
 * onClick builds a join point from the shared static part and passes it with the aspect singleton
 * to throttleAndDispatch. That method calls dismiss on every path except a click within one second
 * of the last accepted one.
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

public final class DismissCancelClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  static {
    // Sets clickJoinPoint, which every onClick call relies on.
    initStaticParts();
  }

  public DismissCancelClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", DismissCancelClickListener.class);
    // clickJoinPoint is static, so one static part serves all instances of this listener.
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$9",
            "android.view.View", "v", "", "void"), 409);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    // The listener is both the executing object and the target; the clicked view is the sole
    // argument.
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(DismissCancelClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    // When the aspect reports disabled, dismissal happens right away and the stored time is left
    // unchanged.
    if (!SingleClickAspect.isEnabled(aspect)) {
      dismiss(aspectClickListener, view, joinPoint);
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
        // LoginCheck on the resolved method exempts the click from throttling.
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dismiss(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Example: with 3000 ms stored, a click at 3500 ms is ignored, while one at 4200 ms
        // dismisses and stores 4200.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dismiss(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      // Any throwable from the checks is logged and the dialog is still dismissed.
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      dismiss(aspectClickListener, view, joinPoint);
    }
  }

  public static final void dismiss(DismissCancelClickListener listener, View view, JoinPoint joinPoint) {
    listener.dialog.dismiss();
  }
}
