/*
 * Robolectric tests of the settings screen reached from the Mine tab: its about and help pages,
 * and the feedback form that stores text with the user's id. They also cover the version check,
 * which says the app is current or, once a newer version is published, offers it in a dialog and
 * hands the download to the installer.
 */
package com.mobile.xilibuy.activity.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestSupport {

    /** The settings screen, opened from the Mine tab of the logged-in user. */
    private static SettingActivity settings() {
        // Logs in first; homeTab(3) then opens home on the tab holding the settings entry.
        logIn("zhangsan", "abc123");
        HomeActivity home = homeTab(3);
        home.findViewById(R.id.mine_view_setting).performClick();
        return openNext(home, SettingActivity.class);
    }

    @Test
    public void aboutAndHelpOpenAndClose() {
        SettingActivity s = settings();
        s.findViewById(R.id.setting_layout_about_us).performClick();
        AboutUsActivity about = openNext(s, AboutUsActivity.class);
        about.findViewById(R.id.about_btn_back).performClick();
        assertTrue(about.isFinishing());
        s.findViewById(R.id.setting_layout_help).performClick();
        HelpActivity help = openNext(s, HelpActivity.class);
        // The help page's back button reuses the confirm-order back id.
        help.findViewById(R.id.confirm_order_btn_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void feedbackNeedsATextAndIsKeptWithTheUser() {
        SettingActivity s = settings();
        s.findViewById(R.id.setting_layout_advice).performClick();
        AdviceActivity advice = openNext(s, AdviceActivity.class);
        advice.findViewById(R.id.advice_btn_submit).performClick();
        assertEquals("请输入投诉或建议内容", lastToast());
        // Empty text is refused before any request, so nothing is stored.
        assertTrue(server.store().feedback.isEmpty());
        type(advice, R.id.advice_view_advice, "配送很快");
        advice.findViewById(R.id.advice_btn_submit).performClick();
        waitFor(() -> "感谢您的反馈".equals(lastToast()));
        JSONObject kept = server.store().feedback.get(0);
        assertEquals("配送很快", kept.optString("feedback"));
        // Stored with the logged-in user's id, "1" in these tests.
        assertEquals("1", kept.optString("userid"));
    }

    @Test
    public void versionUpdateSaysUpToDate() {
        SettingActivity s = settings();
        s.findViewById(R.id.setting_layout_version_update).performClick();
        waitFor(() -> "已是最新版本".equals(lastToast()));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        SettingActivity s = settings();
        // Publishing version 2 makes the next check find a newer version.
        server.store().publishVersion(2, "修复若干问题");
        s.findViewById(R.id.setting_layout_version_update).performClick();
        // The dialog appears only after the asynchronous check, so the test waits until one is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = shownDialog(s);
        assertEquals("是否升级到最新版本", text(dialog.getWindow().getDecorView(), R.id.tv_cdialog_content));
        TextView now = dialog.findViewById(R.id.btn_cdialog_right);
        assertEquals("立即更新", now.getText().toString());
        now.performClick();
        // The package handed to the installer names the published version.
        assertEquals("stand-in package, version 2", installedPackage(s));
    }
}
