/*
 * Walks the Mine screen and the personal centre: how the user is shown, the free-use count, the
 * screen each row opens, logging out, the membership tier, and the feedback, web page and
 * horoscope screens they lead to. It builds on ScreenTest's helpers to register a user, start
 * screens, click, type and read text, and it reads the results from started intents, toasts,
 * dialogs and shared preferences. Each test sets up its own user and flags before starting the
 * screen it checks, because the screens read this state when they are created.
 */
package com.elvafen.audioclip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.ui.activity.ConstellationActivity;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.MineActivity;
import com.elvafen.audioclip.ui.activity.MineWorksActivity;
import com.elvafen.audioclip.ui.activity.MyWorksActivity;
import com.elvafen.audioclip.ui.activity.PersonalCenterActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.ui.activity.WebViewActivity;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine screen, the personal centre and the maker's screens they open: feedback, web pages, horoscope. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends ScreenTest {

    /**
     * Clicks a row and checks the class of the next activity that was started, so each call must
     * start exactly the screen it names.
     */
    private void opens(View row, Class<?> screen) {
        click(row);
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mineAndPersonalCentreShowTheUserAndOpenTheirRows() {
        register("13800000003", "secret3");
        MineActivity mine = start(MineActivity.class, new Intent());
        // After registering, the screen shows the phone number as the user's name.
        assertEquals("13800000003", text(mine, R.id.tv_user_name));
        // A user who is not a member has the tier layout hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.layout_user_level).getVisibility());
        assertEquals(String.valueOf(GlobalConfig.DEFAULT_TIMES_FREE_USE), text(mine, R.id.tv_use_times));
        // Asking for more uses and confirming the dialog leaves the shown count at its default.
        click(mine.findViewById(R.id.layout_increase_times));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(String.valueOf(GlobalConfig.DEFAULT_TIMES_FREE_USE), text(mine, R.id.tv_use_times));
        opens(mine.findViewById(R.id.layout_my_works), MineWorksActivity.class);
        opens(mine.findViewById(R.id.layout_feedback), FeedBackActivity.class);
        opens(mine.findViewById(R.id.layout_user_agreement), WebViewActivity.class);
        opens(mine.findViewById(R.id.layout_privacy_policy), WebViewActivity.class);
        opens(mine.findViewById(R.id.layout_vip), VipActivity.class);
        click(mine.findViewById(R.id.layout_versio_update));
        // The update row only shows a toast when the build is current; it starts no screen.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        PersonalCenterActivity centre = start(PersonalCenterActivity.class, new Intent());
        opens(centre.findViewById(R.id.rl_my), MyWorksActivity.class);
        opens(centre.findViewById(R.id.rl_fankui), FeedBackActivity.class);
        opens(centre.findViewById(R.id.rl_xieyi), WebViewActivity.class);
        opens(centre.findViewById(R.id.tv_to_vip), VipActivity.class);
        // The centre's last row asks for confirmation; once confirmed, the user is logged out and
        // the centre closes.
        click(centre.findViewById(R.id.rl_zhuxiao));
        confirm();
        assertFalse(SharedPreferencesUtil.isLogin());
        assertTrue(centre.isFinishing());

        Login1Activity login = start(Login1Activity.class, new Intent());
        type(login, R.id.login_phone, "13800000003");
        type(login, R.id.login_password, "secret3");
        click(login.findViewById(R.id.login_tv));
        // Logging in again with the same number and password is refused with the toast for an
        // unregistered user, so that row also removes the account.
        assertEquals("用户未注册，请先注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlatinumMemberSeesThePlatinumTier() throws Exception {
        register("13800000004", "secret4");
        // The VIP flag alone does not decide the tier; the tier comes from the user record set
        // below.
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        UserModel.DataBean member = new UserModel.DataBean();
        // The record's fields are private, so reflection sets them: the mobile number and an
        // expiry date given as text in milliseconds.
        for (String[] field : new String[][]{{"mobile", "13800000004"}, {"expireDate", "1893456000000"}}) {
            Field declared = UserModel.DataBean.class.getDeclaredField(field[0]);
            declared.setAccessible(true);
            declared.set(member, field[1]);
        }
        Field level = UserModel.DataBean.class.getDeclaredField("userLevel");
        level.setAccessible(true);
        // Level 2 is the value the test expects to be shown as the platinum tier.
        level.setInt(member, 2);
        // The Mine screen reads the user record from this static holder, so it must be set before
        // the screen starts.
        UserInfoHolder.userInfo = member;
        MineActivity mine = start(MineActivity.class, new Intent());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_user_level).getVisibility());
        assertEquals("白金会员", text(mine, R.id.tv_user_level));
    }

    @Test
    public void feedbackHandsTheTextAndContactOn() {
        MineActivity mine = start(MineActivity.class, new Intent());
        click(mine.findViewById(R.id.layout_feedback));
        FeedBackActivity feedback = startNext(FeedBackActivity.class);
        type(feedback, R.id.et_input_describe, "剪切后声音变小");
        type(feedback, R.id.phone_input, "a@b.example");
        click(feedback.findViewById(R.id.sumbit_button));
        assertTrue(feedback.isFinishing());
        // Submitted feedback lands in this preferences file, numbered from 0, so the first
        // submission uses index 0.
        SharedPreferences sent = RuntimeEnvironment.getApplication().getSharedPreferences("adcommon_feedback", Context.MODE_PRIVATE);
        assertEquals("剪切后声音变小", sent.getString("content_0", null));
        assertEquals("a@b.example", sent.getString("contact_0", null));
    }

    @Test
    public void webPageLoadsTheGivenUrlUnderItsTitle() {
        PersonalCenterActivity centre = start(PersonalCenterActivity.class, new Intent());
        click(centre.findViewById(R.id.rl_yinsi));
        WebViewActivity page = startNext(WebViewActivity.class);
        assertEquals("隐私政策", text(page, R.id.title_tv));
        // The page loads exactly the URL it was given in its intent extra, while the title comes
        // from the same start.
        assertEquals(page.getIntent().getStringExtra("url"),
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void horoscopeShowsTheSavedSignAndSavesTheSwitch() {
        // The saved sign index is read when the screen is created, so it must be set before
        // starting it.
        LoginStateUtil.setConstellationIndex(3);
        ConstellationActivity horoscope = start(ConstellationActivity.class, new Intent());
        assertEquals("巨蟹座", text(horoscope, R.id.title));
        assertEquals("6.22-7.22", text(horoscope, R.id.constellation_date));
        // Without a network the screen still shows the saved sign's name and dates, and reports by
        // toast that no forecast could be fetched.
        assertEquals("暂时无法获取星座运势", ShadowToast.getTextOfLatestToast());

        click(horoscope.findViewById(R.id.qiehuan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView signs = dialog.findViewById(R.id.constellation_rv);
        // The dialog's list gets no layout pass here, so it is measured and laid out by hand so
        // that a view holder exists for position 1.
        signs.measure(0, 0);
        signs.layout(0, 0, 1080, 1920);
        click(signs.findViewHolderForAdapterPosition(1).itemView);
        // Picking a sign closes the dialog, saves the new index and retitles the screen at once.
        assertFalse(dialog.isShowing());
        assertEquals(1, LoginStateUtil.getConstellationIndex());
        assertEquals("金牛座", text(horoscope, R.id.title));
    }
}
