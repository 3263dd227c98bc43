package com.mobile.xilibuy.activity.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestSupport {

    /** The settings screen, opened from the Mine tab of the logged-in user. */
    private static SettingActivity settings() {
        logIn("zhangsan", "abc123");
        HomeActivity home = open(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitLoaded(home);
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
        assertTrue(server.store().feedback.isEmpty());
        ((EditText) advice.findViewById(R.id.advice_view_advice)).setText("配送很快");
        advice.findViewById(R.id.advice_btn_submit).performClick();
        waitFor(() -> "感谢您的反馈".equals(lastToast()));
        JSONObject kept = server.store().feedback.get(0);
        assertEquals("配送很快", kept.optString("feedback"));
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
        server.store().publishVersion(2, "修复若干问题");
        s.findViewById(R.id.setting_layout_version_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric prepares a managed dialog before the dialog has made its views; Android makes them first.
        // Prepare it again, as Android's order would have it.
        ReflectionHelpers.callInstanceMethod(s, "onPrepareDialog", ClassParameter.from(int.class, shadowOf(s).getLastShownDialogId()),
                ClassParameter.from(Dialog.class, dialog));
        assertEquals("是否升级到最新版本", ((TextView) dialog.findViewById(R.id.tv_cdialog_content)).getText().toString());
        TextView now = dialog.findViewById(R.id.btn_cdialog_right);
        assertEquals("立即更新", now.getText().toString());
        now.performClick();
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in package, version 2",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
