/*
 * Responds to a button click by logging an analytics event, closing the dialog and calling
 * LoginManager.toStore, once the click passes the SingleClickAspect throttle. onClick builds a
 * join point and hands it with the aspect singleton to throttleAndDispatch. Each path there either
 * calls logDismissAndOpenStore or only logs a throttled click. The activity and flag given to the
 * constructor are passed to toStore unchanged.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import in.evvelio.videochat.activity.mvp.login.LoginManager;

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

public final class GoldNotEnoughClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  /**
   * The activity handed to toStore; because it is kept as a field, it stays referenced for as long
   * as this listener is.
   */
  public final FragmentActivity context;

  /**
   * Forwarded as is to toStore; this class does not read it otherwise.
   */
  public final boolean storeFlag;

  static {
    // clickJoinPoint must exist before onClick builds its join point.
    initStaticParts();
  }

  public GoldNotEnoughClickListener(AlertDialog dialog, FragmentActivity context,
      boolean storeFlag) {
    this.dialog = dialog;
    this.context = context;
    this.storeFlag = storeFlag;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", GoldNotEnoughClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$2",
            "android.view.View", "v", "", "void"), 177);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(GoldNotEnoughClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    // With the aspect disabled, the event, the dismissal and the store call all happen at once.
    if (!SingleClickAspect.isEnabled(aspect)) {
      logDismissAndOpenStore(aspectClickListener, view, joinPoint);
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
          logDismissAndOpenStore(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Example: with 20000 ms stored, a click at 20700 ms only logs the throttle message; a
        // click at 21000 ms runs and stores 21000.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        logDismissAndOpenStore(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      // If a check throws, the store is still opened, so the click has its effect.
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      logDismissAndOpenStore(aspectClickListener, view, joinPoint);
    }
  }

  public static final void logDismissAndOpenStore(GoldNotEnoughClickListener listener, View view, JoinPoint joinPoint) {
    // The event is logged first and the store call comes last, after the dialog is closed.
    AnalyticsManager.getInstance().onEvent("evvelio_chat_gold_not_enough_charge");
    listener.dialog.dismiss();
    LoginManager.getInstance().toStore(listener.context, listener.storeFlag);
  }
}
