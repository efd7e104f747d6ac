/*
 * Base class for screen tests: it starts activities as the app would, keeps every controller it
 * builds so tearDown can destroy them all, and idles the looper after each click or typed text so
 * posted work finishes before assertions. startNext and register chain screens by building the
 * next one from the intent the previous click started.
 */
package com.elvafen.audioclip.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting, clicking and typing on the screens as the app opens them, for the screen tests. */
public abstract class ScreenTest {
    /**
     * Every controller built by start, in start order; tearDown destroys each one.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestStorage.output();
        // Clears the held user before each test so no signed-in account carries over.
        UserInfoHolder.userInfo = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
        // After running what is due now, moves the clock 50 ms so short delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void click(View view) {
        // Fails when the view has no click listener.
        assertTrue(view.performClick());
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the screen the last click opened, with the intent the app made. */
    <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        // getNextStartedActivity gives null when nothing was started, so a click that opened no
        // screen fails here, and a different screen fails the name check.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Registers on the register screen, as the login screen opens it; the new account is signed in. */
    void register(String phone, String password) {
        // The login screen is built from an empty intent; its register link opens the register
        // screen, which must finish after the sign-up.
        Login1Activity login = start(Login1Activity.class, new Intent());
        click(login.findViewById(R.id.to_register));
        RegisterActivity register = startNext(RegisterActivity.class);
        type(register, R.id.login_phone, phone);
        type(register, R.id.login_password, password);
        click(register.findViewById(R.id.login_tv));
        assertTrue(register.isFinishing());
    }

    static void confirm() {
        // Clicks the positive button of the most recently shown alert dialog, then idles.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The first view under root of the given class, or a TextView showing the given text. */
    static View find(View root, Object what) {
        // Searches depth first, parent before children: a Class matches any instance including
        // subclasses, while text must match exactly and any TextView subclass, such as a button or
        // EditText, can match.
        if (what instanceof Class ? ((Class<?>) what).isInstance(root)
                : root instanceof TextView && what.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root matches.
        return null;
    }
}
