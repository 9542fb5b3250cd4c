/*
 * Handles the submit click of a report dialog that has six check boxes. The texts of the checked
 * boxes are joined in box order into one reason, and that reason is passed to the callback after
 * the dialog closes. Each click first goes through aroundClick, which applies SingleClickAspect's
 * one-second throttle. The throttle is skipped when the aspect is disabled or when the matched
 * method carries LoginCheck. The static join-point part is built once when the class loads, and
 * every click reuses it.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.util.ToastUtil;

import common.util.log.Logger;
import in.evvelio.videochat.R;

public final class OptionSubmitClickListener implements View.OnClickListener {
    public final CheckBox optionBox1;
    public final CheckBox optionBox2;
    public final CheckBox optionBox3;
    public final CheckBox optionBox4;
    public final CheckBox optionBox5;
    public final CheckBox optionBox6;
    public final FragmentActivity context;
    public final AlertDialog dialog;
    /**
     * Called only when at least one checked box contributes text.
     */
    public final DialogHelper.ReportCallback callback;

    public OptionSubmitClickListener(CheckBox optionBox1, CheckBox optionBox2, CheckBox optionBox3, CheckBox optionBox4, CheckBox optionBox5, CheckBox optionBox6, FragmentActivity context, AlertDialog dialog, DialogHelper.ReportCallback callback) {
        this.optionBox1 = optionBox1;
        this.optionBox2 = optionBox2;
        this.optionBox3 = optionBox3;
        this.optionBox4 = optionBox4;
        this.optionBox5 = optionBox5;
        this.optionBox6 = optionBox6;
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    // All the following fields and methods are AspectJ generated
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initStaticPart();
    }

    /**
     * Runs once from the static initializer. onClick only builds a fresh per-click join point
     * around this shared static part.
     */
    public static void initStaticPart() {
        Factory factory=new Factory("DialogFactory.java", OptionSubmitClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","in.evvelio.videochat.widgets.DialogFactory$30","android.view.View","v","","void"),942);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint_click = Factory.makeJP(clickJoinPoint, this,this, view);
        // The same join-point object is passed twice, once as a plain join point and once cast to
        // ProceedingJoinPoint, so that aroundClick can read its signature.
        aroundClick(this, view, joinPoint_click, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint_click);
    }

    /**
     * Texts are appended with no separator. For example, checking boxes 2 and 5 labelled "Spam"
     * and "Fake" gives "SpamFake".
     */
    public static final void submitSelectedOptions(OptionSubmitClickListener listener, View v, JoinPoint joinPoint) {
        StringBuilder reason = new StringBuilder();

        if (listener.optionBox1.isChecked()) {
            reason.append(listener.optionBox1.getText());
        }
        if (listener.optionBox2.isChecked()) {
            reason.append(listener.optionBox2.getText());
        }
        if (listener.optionBox3.isChecked()) {
            reason.append(listener.optionBox3.getText());
        }
        if (listener.optionBox4.isChecked()) {
            reason.append(listener.optionBox4.getText());
        }
        if (listener.optionBox5.isChecked()) {
            reason.append(listener.optionBox5.getText());
        }
        if (listener.optionBox6.isChecked()) {
            reason.append(listener.optionBox6.getText());
        }
        // When no box is checked, or the checked boxes have empty text, only a toast is shown. The
        // dialog stays open and the callback is not called.
        if (TextUtils.isEmpty(reason.toString())) {
            ToastUtil.showToast(listener.context.getString(R.string.option_submit_success));
        } else {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            listener.dialog.dismiss();
            listener.callback.onReasonSelected(reason.toString());
        }
    }

    /**
     * The checks run in a fixed order: first whether the aspect is disabled, then the LoginCheck
     * exemption, then the time throttle. Only the throttle can drop a click.
     */
    public static final void aroundClick(OptionSubmitClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            submitSelectedOptions(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            boolean isExcept = false;
            Signature sig = proceedingJoinPoint.getSignature();
            if (sig instanceof MethodSignature) {
                Method method = ((MethodSignature) sig).getMethod();
                if (method != null) {
                    isExcept = method.isAnnotationPresent(LoginCheck.class);
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {  Logger.d("AOP", "the click method is except, so proceed it");
                    submitSelectedOptions(listener, view, proceedingJoinPoint); return; }
            }
            // The last-click time is read and written through SingleClickAspect's static
            // accessors, so clicks on other listeners using them share the same window. With the
            // last click at 10,000 ms, a click at 10,600 is dropped, while one at 11,000 passes
            // and resets the time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                submitSelectedOptions(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            submitSelectedOptions(listener, view, proceedingJoinPoint);
        }
    }
}
