/*
 * Handles the hang-up confirmation click on the waiting screen through a SingleClickAspect join
 * point. onClick builds a join point from the static part set at class load. aroundClick then runs
 * the click when the aspect is off or the target method has LoginCheck. Otherwise it runs the
 * click only if at least 1000 ms passed since the aspect's last recorded click. confirmCancel
 * disables the hang-up button, reports result code 1 for the current call, sets user status 1 and
 * finishes the screen.
 */
package app.callwait;

import android.view.View;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Method;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.user.UserManager;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class CancelConfirmClickListener implements View.OnClickListener {

  public final CallingWait wait;

  public CancelConfirmClickListener(CallingWait wait) {
    this.wait = wait;
  }

  @Override public void onClick(View v) {
    // The join point carries this listener as both this and target and the view as argument; it is
    // cast to ProceedingJoinPoint for aroundClick.
    JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
    aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }


  static {
    // Runs once when the class loads, so joinPointStaticPart is set before any onClick reads it.
    initJoinPoints();
  }

  public static JoinPoint.StaticPart joinPointStaticPart;

  public static void initJoinPoints() {
    Factory factory =
        new Factory("CallingWait.java", CancelConfirmClickListener.class);
    // Describes the click as a public onClick(View) returning void; aroundClick reads this
    // signature to look for LoginCheck.
    joinPointStaticPart =
        factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
            "in.evvelio.videochat.activity.mvp.video.waiting.CallingWait$4",
            "android.view.View", "v", "", "void"), 220);
  }

  // Throttles repeated clicks unless the clicked method carries LoginCheck.
  public static final void aroundClick(
      CancelConfirmClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint proceedingJoinPoint) {
    if (!SingleClickAspect.isEnabled(aspect)) {
      confirmCancel(_this, v, proceedingJoinPoint);
      return;
    }
    try {
      Signature signature = proceedingJoinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        boolean isExcept =
            method != null && method.isAnnotationPresent(LoginCheck.class);
        Logger.d("AOP", ("the click method is except=" + isExcept));
        if (isExcept) {
          Logger.d("AOP", "the click method is except, so proceed it");
          confirmCancel(_this, v, proceedingJoinPoint);
          return;
        }
      }
      long interval = 1000;
      long currentTime = System.currentTimeMillis();
      // The last-click time is static on SingleClickAspect and shared with other listeners such as
      // the settings button. Example: last click at 5000 ms and now 5600 gives 600 < 1000, so the
      // click is dropped. At 6000 the gap is exactly 1000, so it runs.
      if (currentTime - SingleClickAspect.getLastClickTime() >= interval) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        confirmCancel(_this, v, proceedingJoinPoint);
      } else {
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable throwable1) {
      throwable1.printStackTrace();
      Logger.d("AOP", (throwable1.getMessage()));
      // Any failure while inspecting the signature still lets the cancel run.
      confirmCancel(_this, v, proceedingJoinPoint);
    }
  }


  public static final void confirmCancel(CancelConfirmClickListener _this, View v,
      JoinPoint joinPoint) {
    AnalyticsManager.getInstance().onEvent("evvelio_chat_start_cancel_confirm_dialog_ok");

    // Disabling the button before closing keeps a second tap from reaching this path while the
    // screen finishes.
    _this.wait.mHangUpView.setEnabled(false);
    _this.wait.mHangUpView.setImageResource(R.drawable.message_icon_cancel_button);
    // Reads cid and aid from wait.mChatMsg, so a chat message must already be set when this runs.
    _this.wait.onLoginResult(2, _this.wait.mChatMsg.cid,
        _this.wait.mChatMsg.aid, 1);

    UserManager.getManager().setUserStatus(1);
    _this.wait.finish();
  }
}
