/*
 * Handles a tap on a home page video list item by opening VideoPlay for the tapped video, after a
 * one-second click throttle. onItemClick builds a join point from the static part prepared when
 * the class loads, and hands it to onItemClickAdvice. The advice decides whether openVideoPlay
 * runs. The throttle keeps its last-click time behind SingleClickAspect's static accessors, which
 * the video screen listeners in these files also use. So a tap here can suppress a tap there
 * within the same second.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import chat.connection.ChatManager;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class HomePageItemClick implements BaseQuickAdapter.OnItemClickListener {

    public final HomePage homePage;

    public HomePageItemClick(HomePage homePage) {
        this.homePage = homePage;
    }

    /**
     * Describes the onItemClick method. It is set once by the static block, before any instance
     * can receive a tap, and onItemClick reads it on every call.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;


    static {
        initStaticPart();
    }

    // Runs the click unless it comes within 1000 ms of the last one; methods annotated with LoginCheck always run.
    public static final void onItemClickAdvice(HomePageItemClick homePageItemClick, BaseQuickAdapter adapter, View view, int position, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every tap runs at once and the last-click time is neither read
        // nor updated.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            openVideoPlay(homePageItemClick, adapter, view, position, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // A LoginCheck annotation exempts the method from throttling. If the signature
                    // yields no method, the throttle still applies.
                    boolean isSingleClickMethod = (method != null && method.isAnnotationPresent(LoginCheck.class));
                    Logger.d("AOP", "the click method is except=" + isSingleClickMethod);
                    if (isSingleClickMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        openVideoPlay(homePageItemClick, adapter, view, position, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: if the last allowed tap was at 5000 ms, a tap at 5600 is dropped, while
                // a tap at 6000 runs and moves the mark to 6000. Dropped taps leave the mark where
                // it was.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    openVideoPlay(homePageItemClick, adapter, view, position, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // If reading the signature or annotation throws, the tap still opens the video, so
                // a failure in the check does not lose the click.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                openVideoPlay(homePageItemClick, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("HomePage.java", HomePageItemClick.class);
        // Records onItemClick's name, declaring type, parameter types and names (adapter, view,
        // position) and void return, so the advice can resolve the method by reflection when it
        // looks for LoginCheck.
        onItemClickStaticPart = factory.<Factory>makeSJP(JoinPoint.METHOD_EXECUTION, factory.<Factory>makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.main.home.HomePage$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 217);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is boxed because join point arguments travel as an Object array.
        JoinPoint makeJP = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAdvice(this, adapter, view, position, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void openVideoPlay(HomePageItemClick homePageItemClick, BaseQuickAdapter adapter, View view, int position, JoinPoint thisJoinPoint) {
        // The scene request is sent before the activity starts and carries the home page's aid.
        ChatManager.getInstance().sendSceneRequest(2, HomePage.getAid(homePageItemClick.homePage));
        Intent intent = new Intent(homePageItemClick.homePage, VideoPlay.class);
        // position indexes the home page's video list directly, so the list must share the
        // adapter's row order. An out-of-range position makes get throw before any activity
        // starts.
        intent.putExtra("intent_video_bean", HomePage.getVideoList(homePageItemClick.homePage).get(position).vid);
        homePageItemClick.homePage.startActivity(intent);
    }
}
