/*
 * Holds the texts and listeners for one CustomDialog and writes them onto it. Callers take the
 * cleared bundle from getParams and fill the title, message, positive_title and negative_title
 * keys. They then call loadFromParams to copy those keys into fields, and applyToDialog later sets
 * the fields on the dialog. The positive listener drives the right button and the negative one the
 * left, and a null listener hides its button.
 */
package com.mobile.xilibuy.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 自定义的对话框配置器
 */
public class CustomDialogConfig implements DialogConfig
{
    // 对话框属性
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveTitle;
    private CharSequence negativeTitle;
    private final android.view.View.OnClickListener positiveListener;
    private final android.view.View.OnClickListener negativeListener;
    /**
     * Nothing in this class changes it, so createDialog makes every dialog cancelable.
     */
    private boolean cancelable = true;

    // 对话框
    private CustomDialog dialog;

    // 临时数据
    private Context context; // 主要方便创建dialog时使用
    private Bundle params;

    CustomDialogConfig(Context context, android.view.View.OnClickListener positiveListener,
            android.view.View.OnClickListener negativeListener) {
        this.context = context;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        params = new Bundle();
    }

    @Override
    public Bundle getParams() {
        if (params == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");
        }

        // Clearing drops the values from an earlier show, so a key left unset loads as null rather
        // than keeping an old value.
        params.clear();
        return params;
    }

    @Override
    public Dialog createDialog() {
        dialog = new CustomDialog(context);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void applyToDialog(Dialog dialog) {
        // The cast needs a dialog from createDialog; any other Dialog type throws
        // ClassCastException.
        CustomDialog customDialog = (CustomDialog) dialog;
        customDialog.setTitleText(title);
        customDialog.setContentText(message);
        customDialog.setLeftButton(negativeTitle, negativeListener);
        customDialog.setRightButton(positiveTitle, positiveListener);
        // Runs last because it reads the visibility the two button setters have just set.
        customDialog.adjustButtonDivider();
    }

    @Override
    public void saveToBundle(Bundle bundle, int index) {
        // Each key ends with the index, so index 2 writes dialog_title2; the listeners and
        // cancelable are not saved.
        bundle.putCharSequence("dialog_title" + index, title);
        bundle.putCharSequence("dialog_message" + index, message);
        bundle.putCharSequence("dialog_pos_title" + index, positiveTitle);
        bundle.putCharSequence("dialog_neg_title" + index, negativeTitle);
    }

    @Override
    public void loadFromParams() {
        if (params == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");
        }
        title = params.getCharSequence("title");
        message = params.getCharSequence("message");
        positiveTitle = params.getCharSequence("positive_title");
        negativeTitle = params.getCharSequence("negative_title");
    }
}
