/*
 * Runs the account flows end to end under Robolectric, through the screen helpers this class
 * inherits from ScreenTest. Each step checks two things: what the screens show, and what
 * SharedPreferencesUtil reports. The stored helper reads the same preference file directly to
 * check that the plain password is not among its values. The three tests cover sign-in and
 * sign-out on the home, Mine and personal-centre screens, then the reset-password countdown, then
 * the VIP plan prices with a payment that does not complete.
 */
package com.elvafen.audioclip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.ui.activity.MineActivity;
import com.elvafen.audioclip.ui.activity.PersonalCenterActivity;
import com.elvafen.audioclip.ui.activity.ResetPasswordActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.ui.fragment.FeatureFragment;
import com.elvafen.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, reset password and membership as the screens do them with the accounts on the device. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ScreenTest {
    /**
     * The greeting and the top buttons belong to the home page's FeatureFragment, so they are
     * looked up in that fragment's view. The test fails when no such fragment is attached.
     */
    private View header(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeatureFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    /** Whether the app's store of user state holds the given value under any key. */
    private static boolean stored(String value) {
        // Compares the value against every entry of the file that SharedPreferencesUtil uses, so a
        // password stored under any key would be found; a stored value that is not a String never
        // matches.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adcommon", Context.MODE_PRIVATE).getAll().containsValue(value);
    }

    @Test
    public void registerLogInAndOutShowOnHomeMineAndPersonalCentre() {
        register("13800000001", "secret1");
        assertFalse(stored("secret1"));
        // The controller is kept so that the test can later pause and resume this home page.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(home);
        idle();
        assertEquals("13800000001", ((TextView) header(home.get()).findViewById(R.id.tv_greet)).getText().toString());

        // The same top area leads to the Mine screen when the user is signed in and to the login
        // screen when signed out, as the two clicks in this test show.
        click(header(home.get()).findViewById(R.id.layout_top_feature));
        MineActivity mine = startNext(MineActivity.class);
        assertEquals("13800000001", text(mine, R.id.tv_user_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        click(mine.findViewById(R.id.tv_logout));
        // Signing out goes through a confirmation dialog before the login state changes.
        confirm();
        assertFalse(SharedPreferencesUtil.isLogin());
        // After the pause and resume, the home page shows signed-out state, and the greeting falls
        // back to text starting with HI!.
        home.pause().resume();
        idle();
        assertTrue(((TextView) header(home.get()).findViewById(R.id.tv_greet)).getText().toString().startsWith("HI!"));

        click(header(home.get()).findViewById(R.id.layout_top_feature));
        Login1Activity login = startNext(Login1Activity.class);
        // An empty phone field is rejected first, before any password check.
        click(login.findViewById(R.id.login_tv));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000001");
        // A wrong password only shows a toast; the login state is set only when the password
        // matches.
        type(login, R.id.login_password, "wrong1");
        click(login.findViewById(R.id.login_tv));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.isLogin());
        type(login, R.id.login_password, "secret1");
        click(login.findViewById(R.id.login_tv));
        // A successful login closes the login screen, and the plain password is still not stored.
        assertTrue(login.isFinishing());
        assertTrue(SharedPreferencesUtil.isLogin());
        assertFalse(stored("secret1"));

        // A signed-in user without membership sees the not-opened VIP text and an exit button.
        PersonalCenterActivity centre = start(PersonalCenterActivity.class, new Intent());
        assertEquals("暂未开通", text(centre, R.id.tv_vip_time));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_exit).getVisibility());
        // Exiting from the personal centre both signs out and finishes that screen.
        click(centre.findViewById(R.id.tv_exit));
        confirm();
        assertFalse(SharedPreferencesUtil.isLogin());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void resetPasswordCountsDownAndTheNewPasswordLogsIn() {
        register("13912345678", "oldpass1");
        // The reset screen is reached by running LoginViewModel's command directly instead of
        // clicking a button.
        new LoginViewModel(RuntimeEnvironment.getApplication()).toResetpasswordClick.execute();
        ResetPasswordActivity reset = startNext(ResetPasswordActivity.class);

        TextView code = reset.findViewById(R.id.get_code);
        type(reset, R.id.et_input_phone, "13912345678");
        // Asking for a code starts a 60 s countdown and disables the button.
        click(code);
        assertEquals("60s", code.getText().toString());
        assertFalse(code.isEnabled());
        // Advancing the main looper's clock by 61 s runs every tick, so the button gets its first
        // text back and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        // Five characters are below the 6-to-12 rule, so the submit button stays disabled; the
        // click below still reaches its handler, which shows the length toast.
        type(reset, R.id.et_input_pwd, "12345");
        assertFalse(reset.findViewById(R.id.tv_login).isEnabled());
        // performClick calls the listener even on a disabled view, which is why the length toast
        // still appears.
        click(reset.findViewById(R.id.tv_login));
        assertEquals("密码要求长度为6到12位", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_input_pwd, "newpass1");
        assertTrue(reset.findViewById(R.id.tv_login).isEnabled());
        click(reset.findViewById(R.id.tv_login));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The old password is refused and the new one signs in, so the reset replaced the stored
        // password for that phone.
        Login1Activity login = start(Login1Activity.class, new Intent());
        type(login, R.id.login_phone, "13912345678");
        type(login, R.id.login_password, "oldpass1");
        click(login.findViewById(R.id.login_tv));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "newpass1");
        click(login.findViewById(R.id.login_tv));
        assertTrue(login.isFinishing());
    }

    @Test
    public void plansShowTheirPricesAndPayingLeavesTheUserNoMember() {
        // Robolectric gives each test a fresh application, so this test starts with nobody signed
        // in.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(home);
        idle();
        click(header(home.get()).findViewById(R.id.layout_watch_vip));
        VipActivity vip = startNext(VipActivity.class);
        // The three plans show 88, 38 and 18.
        assertEquals("88", text(vip, R.id.tv_money_99));
        assertEquals("38", text(vip, R.id.tv_money_12));
        assertEquals("18", text(vip, R.id.tv_money_1));
        // Selecting a plan copies its price into the pay total.
        click(vip.findViewById(R.id.rl_pay_12));
        assertEquals("38", text(vip, R.id.tv_pay_money));
        click(vip.findViewById(R.id.tv_pay));
        // Paying while signed out opens the login screen instead of a payment dialog.
        assertEquals(Login1Activity.class.getName(), nextStarted().getComponent().getClassName());

        register("13800000002", "secret2");
        vip = start(VipActivity.class, new Intent());
        assertEquals("暂未开通", text(vip, R.id.tv_vip_time));
        click(vip.findViewById(R.id.tv_pay));
        // On a fresh VipActivity with no plan clicked, the payment dialog uses 88, the price of
        // the plan that is chosen by default.
        assertEquals("支付金额：￥88", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_tv)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.to_pay));
        // Paying through the ali_pay option ends with the not-completed toast, and both the VIP
        // flag and the shown VIP time stay unchanged.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.isVip());
        assertEquals("暂未开通", text(vip, R.id.tv_vip_time));
    }
}
