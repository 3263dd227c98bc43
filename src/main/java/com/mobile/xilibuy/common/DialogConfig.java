package com.mobile.xilibuy.common;

import android.app.Dialog;
import android.os.Bundle;

/**
 * 对话框配置器。可以对已经创建的对话框配置相应的参数。
 */
public interface DialogConfig
{
    /**
     * @return 获取对话框的属性列表
     */
    Bundle getParams();

    /**
     * 创建一个对话框
     * 
     * @return 创建的对话框
     */
    Dialog createDialog();

    /**
     * 对一个对话框应用配置
     * 
     * @param dialog 对话框
     */
    void applyToDialog(Dialog dialog);

    /**
     * 保存当前对话框配置
     * 
     * @param bundle 保存的容器
     * @param index 对话缓冲的索引
     */
    void saveToBundle(Bundle bundle, int index);

    /**
     * 从属性列表加载对话框配置
     */
    void loadFromParams();
}
