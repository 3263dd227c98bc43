package com.mobile.xilibuy.common;

import android.os.Bundle;
import android.view.View;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

/**
 * 对话框工具类
 */
public class DialogUtils
{
    /**
     * 创建只带空操作确定监听器的弹出框
     * 
     * @param activity 需要显示该对话框的Activity
     * @return 如果参数activity为null则抛出异常；否则不为null
     */
    public static DialogConfig createDialog(DialogActivity activity) {
        // A non-null listener keeps the right button visible; it only dismisses the dialog. The
        // left listener is null, so the left button is hidden.
        View.OnClickListener defaultListener = new NoOpClickListener();
        CustomDialogConfig config = new CustomDialogConfig(activity, defaultListener, null);
        // The config is registered with the activity here, so it can later be passed to
        // showRegisteredDialog.
        activity.registerDialog(config);
        return config;
    }

    /**
     * 创建带监听器的弹出框
     * 
     * @param activity 需要显示该对话框的Activity
     * @param positiveListener 右按钮的监听器，如果值为null，则不显示右按钮
     * @param negativeListener 左按钮的监听器，如果值为null，则不显示左按钮
     * @return 如果参数activity为null则抛出异常；否则不为null
     */
    public static DialogConfig createDialogWithListeners(DialogActivity activity,
            final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
        CustomDialogConfig config = new CustomDialogConfig(activity, positiveListener, negativeListener);
        activity.registerDialog(config);
        return config;
    }

    /**
     * 显示一个对话框。确定文本采用默认文本。
     * 
     * @param activity 需要显示该对话框的Activity
     * @param dialogConfig 对话框配置器
     * @param title 对话框标题
     * @param message 对话框正文内容
     */
    public static void showConfirmDialog(DialogActivity activity, final DialogConfig dialogConfig, final CharSequence title,
            final CharSequence message) {
        String positiveTitle = activity.getString(R.string.pub_confirm);
        showConfirmDialogWithPositive(activity, dialogConfig, title, message, positiveTitle);
    }

    /**
     * 显示一个对话框，取消文本为空。
     * 
     * @param activity 需要显示该对话框的Activity
     * @param dialogConfig 对话框配置器
     * @param title 对话框标题
     * @param message 对话框正文内容
     * @param positiveTitle 确定文本
     */
    public static void showConfirmDialogWithPositive(DialogActivity activity, final DialogConfig dialogConfig, final CharSequence title,
            final CharSequence message, final CharSequence positiveTitle) {
        // A null negative title does not hide the left button. Whether that button shows depends
        // only on the listener given when the config was created.
        CharSequence negativeTitle = null;
        showConfirmDialogWithButtons(activity, dialogConfig, title, message, positiveTitle, negativeTitle);
    }

    /**
     * 显示一个对话框。按钮采用自定义。
     * 
     * @param activity 需要显示该对话框的Activity
     * @param dialogConfig 对话框配置器
     * @param title 对话框标题
     * @param message 对话框正文内容
     * @param positiveTitle 确定文本
     * @param negativeTitle 取消文本
     */
    public static void showConfirmDialogWithButtons(DialogActivity activity, final DialogConfig dialogConfig, final CharSequence title,
            final CharSequence message, final CharSequence positiveTitle, final CharSequence negativeTitle) {
        // getParams clears the bundle, so nothing from an earlier show carries over. The keys put
        // below must match the keys read in loadFromParams.
        Bundle params = dialogConfig.getParams();
        params.putCharSequence("title", title);
        params.putCharSequence("message", message);
        params.putCharSequence("positive_title", positiveTitle);
        params.putCharSequence("negative_title", negativeTitle);
        // This must run after the puts. It copies the params into the fields that applyToDialog
        // uses.
        dialogConfig.loadFromParams();

        activity.showRegisteredDialog(dialogConfig);
    }
}
