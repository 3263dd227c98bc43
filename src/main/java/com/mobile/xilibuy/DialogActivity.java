/*
 * Base activity that keeps a registry of dialog configurations and drives the platform's
 * managed-dialog calls with them. registerDialog gives each config an integer id. showDialog with
 * that id leads to onCreateDialog, which builds the dialog, and onPrepareDialog, which refreshes
 * it. onSaveInstanceState writes each config's state and visibility, and onDestroy dismisses what
 * was shown. Requests made while paused are queued and replayed in onResume. setContentView adds a
 * touch-blocking loading overlay that showLoading and hideLoading toggle. The static helpers store
 * values and Java-serialized, Base64-encoded objects in a preferences file that onCreate opens.
 */
package com.mobile.xilibuy;

import android.support.v4.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobile.xilibuy.common.DialogConfig;
import com.mobile.xilibuy.common.DialogUtils;
import com.mobile.xilibuy.base64.Base64;
import com.mobile.xilibuy.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DialogActivity
extends android.support.v4.app.FragmentActivity {
    private boolean dialogShown = false;
    protected boolean paused;
    /**
     * Queue of dialogs requested while paused. It stays null until the first onResume creates it,
     * and each later onResume replays and clears it.
     */
    private List pendingDialogs;
    protected DialogConfig messageDialog;
    private DialogConfig confirmDialog;
    /**
     * Last dialog built by onCreateDialog. If building the next one throws, this earlier dialog is
     * returned again.
     */
    protected Dialog currentDialog;
    /**
     * Extras of the launching intent, which onSaveInstanceState copies into the saved state.
     */
    private Bundle savedExtras;
    protected int screenWidth;
    protected int screenHeight;
    private boolean legacyToastMode;
    private BroadcastReceiver exitReceiver;
    /**
     * Registration order defines ids: a config's id is its index in this list, and dialogIds maps
     * the config back to that index.
     */
    private List dialogList = new ArrayList();
    private Map dialogIds = new HashMap();
    /**
     * Ids passed to showDialog, later dismissed in onDestroy and saved as visibility flags.
     */
    private Set shownDialogIds = new HashSet();
    public View loadingView;
    private XLBuyApplication app;
    /**
     * Shared by every instance and by the static helpers. It is assigned only in onCreate, so
     * those helpers need an activity to have been created first.
     */
    public static SharedPreferences prefs;

    public DialogActivity() {
        // Built here but registered in onCreate; it finishes this activity when an exit broadcast
        // arrives.
        this.exitReceiver = new ExitReceiver(this);
        Collections.synchronizedList(this.dialogList);
    }

    public static void saveLong(String key, Long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // commit writes synchronously and waits until the value is stored.
        editor.commit();
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Stores the list under the HISTORY key as Base64 text; if encoding fails, the exception is
     * printed and nothing is committed.
     */
    public static void saveHistory(List value) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("HISTORY", DialogActivity.encodeList(value));
            editor.commit();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Java-serializes the whole list, so every element must be Serializable, and Base64-encodes
     * the bytes; decodeList reverses this.
     */
    public static String encodeList(List value) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(value);
        String _list = new String(Base64.encode(baos.toByteArray()));
        oos.close();
        return _list;
    }

    // Only enabled on devices running OS version 4.2.2.
    private void setLegacyToastMode(boolean useSep) {
        useSep = useSep && "4.2.2".equals(XLBuyApplication.getInstance().osVersion);
        this.legacyToastMode = useSep;
    }

    /**
     * The legacy flag is set only around building and showing the toast and is cleared right
     * after.
     */
    public synchronized void showToast(CharSequence message) {
        this.setLegacyToastMode(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        this.setLegacyToastMode(false);
    }

    /**
     * Reads the format written by saveObject; when the stored text can't be read back as an
     * object, the exception is printed and null is returned.
     */
    public static Object loadObject(String key) {
        Object obj = null;
        try {
            byte[] data = Base64.decode(prefs.getString(key, ""));
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        }
        catch (StreamCorruptedException e) {
            e.printStackTrace();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Does nothing for null. Otherwise it stores the object in the format loadObject reads, and an
     * IOException is logged with nothing committed.
     */
    public void saveObject(String key, Object listObj) {
        if (listObj != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream os = null;
            try {
                os = new ObjectOutputStream(baos);
                os.writeObject(listObj);
                String _list = new String(Base64.encode(baos.toByteArray()));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, _list);
                editor.commit();
            }
            catch (IOException e) {
                Logger.error(this, e.getMessage());
            }
            finally {
                if (baos != null) {
                    try {
                        baos.close();
                    }
                    catch (IOException e) {
                        Logger.error(this, e.getMessage());
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    }
                    catch (IOException e) {
                        Logger.error(this, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Inverse of encodeList; the stored object must be a List, or the cast throws
     * ClassCastException.
     */
    public static List decodeList(String value) throws IOException, ClassNotFoundException {
        byte[] data = Base64.decode(new String(value.getBytes()));
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        List _list = (List)ois.readObject();
        ois.close();
        return _list;
    }

    /**
     * Falls back to an empty ArrayList when the stored history can't be decoded.
     */
    public static List loadHistory() {
        List _list = new ArrayList();
        String stringHistory = prefs.getString("HISTORY", "");
        try {
            _list = DialogActivity.decodeList(stringHistory);
        }
        catch (StreamCorruptedException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return _list;
    }

    private void initDialogs() {
        this.messageDialog = DialogUtils.createDialog(this);
        // In the confirm dialog, the first listener exits the application and the second does
        // nothing.
        this.confirmDialog = DialogUtils.createDialogWithListeners(this, new RetryClickListener(this), new NoopClickListener(this));
    }

    // Overlays a hidden loading view that swallows touches while visible.
    private void initLoadingView() {
        this.loadingView = this.getLayoutInflater().inflate(R.layout.innerloading, null);
        this.loadingView.setOnTouchListener(new ConsumeTouchListener(this));
        // The overlay starts hidden.
        this.loadingView.setVisibility(View.GONE);
        RelativeLayout loadingLytRel = new RelativeLayout(this);
        RelativeLayout.LayoutParams loadingLyt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingLyt.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLytRel.addView(this.loadingView, loadingLyt);
        this.addContentView(loadingLytRel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public String getStringRes(int id) {
        return this.getResources().getString(id);
    }

    /**
     * The id comes from registerDialog. While paused, the request is queued for onResume instead,
     * and a request made while finishing is dropped.
     */
    public void showRegisteredDialog(DialogConfig dialog) {
        Integer dialogId = (Integer)this.dialogIds.get(dialog);
        if (dialogId == null) {
            throw new IllegalStateException("registerDialog must be called before displayDialog");
        }
        if (this.paused) {
            Logger.info(this, "Dialog (id=" + dialogId + ") was not shown as the application was paused. Dialog will be shown onResume");
            this.pendingDialogs.add(dialog);
            return;
        }
        if (!this.isFinishing()) {
            this.showDialog(dialogId);
            // Recording the id lets onDestroy dismiss the dialog and lets onSaveInstanceState mark
            // it visible.
            this.shownDialogIds.add(dialogId);
        }
    }

    public void showMessage(String message) {
        DialogUtils.showConfirmDialog(this, this.messageDialog, null, message);
    }

    public Long getLongPref(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * Ids are handed out from 0 in order, and registering an equal config again keeps its first
     * id. For example, registering A, then B, then A gives A=0 and B=1.
     */
    public final synchronized void registerDialog(DialogConfig dialogConfig) {
        if (!this.dialogIds.containsKey(dialogConfig)) {
            this.dialogIds.put(dialogConfig, this.dialogList.size());
            this.dialogList.add(dialogConfig);
        }
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = XLBuyApplication.getInstance();
        // Reassigned on each activity creation; every instance reads and writes the same private
        // preferences file.
        prefs = this.getSharedPreferences("XLBUYPREFERENCE", Context.MODE_PRIVATE);
        this.initDialogs();
        // A configuration with every field at its default is applied to this activity's resources,
        // replacing their current configuration values.
        Configuration overrideConfiguration = new Configuration();
        overrideConfiguration.setToDefaults();
        Resources _res = this.getResources();
        _res.updateConfiguration(overrideConfiguration, _res.getDisplayMetrics());
        // With no intent but saved state, an intent is rebuilt from that state. Otherwise the
        // intent's extras are kept, and onSaveInstanceState copies them into the saved state.
        if (this.getIntent() == null && savedInstanceState != null) {
            Intent intent = new Intent();
            intent.putExtras(savedInstanceState);
            this.setIntent(intent);
        } else if (this.getIntent() != null) {
            Bundle extras = this.getIntent().getExtras();
            this.savedExtras = extras;
        }
        // Any broadcast with this action reaches ExitReceiver, which finishes the activity.
        this.registerReceiver(this.exitReceiver, new IntentFilter("android.intent.action.WIWAAEXIT"));
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        // The display size in pixels is read once at creation.
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        this.screenHeight = wm.getDefaultDisplay().getHeight();
    }

    /**
     * Maps the id back to its config by index, and the modulo keeps the index inside the list: id
     * 5 with 3 configs picks index 2. Any exception, including the divide by zero from an empty
     * list, is logged, and the previous currentDialog, possibly null, is returned.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {
        try {
            int dialogCount = this.dialogList.size();
            DialogConfig dialogConfig = (DialogConfig)this.dialogList.get(dialogId % dialogCount);
            this.currentDialog = dialogConfig.createDialog();
        }
        catch (Exception ex) {
            Logger.errorTrace(this, ex);
        }
        return this.currentDialog;
    }

    @Override
    protected void onDestroy() {
        // Each shown dialog is dismissed on its own try, so an id with no created dialog only logs
        // its exception and the loop goes on.
        if (this.shownDialogIds != null) {
            for (Object dialogIdShown : this.shownDialogIds) {
                try {
                    this.dismissDialog((Integer)dialogIdShown);
                }
                catch (Exception ex) {
                    Logger.errorTrace(this, ex);
                }
            }
            this.shownDialogIds.clear();
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.exitReceiver);
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog) {
        // Skipped for an empty list or a null dialog, which also avoids a zero modulo. Otherwise
        // the config is applied to the existing dialog before each show.
        if (this.dialogList != null && this.dialogList.size() > 0 && dialog != null) {
            int dialogCount = this.dialogList.size();
            DialogConfig dialogConfig = (DialogConfig)this.dialogList.get(dialogId % dialogCount);
            dialogConfig.applyToDialog(dialog);
            super.onPrepareDialog(dialogId, dialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The queue is null only before the first resume, so the first call only creates it.
        if (this.pendingDialogs != null) {
            for (DialogConfig dialog : (List<DialogConfig>)this.pendingDialogs) {
                this.showRegisteredDialog(dialog);
            }
            this.pendingDialogs.clear();
        } else {
            this.pendingDialogs = new ArrayList();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into outState, with the intent's extras when they exist, so that the intent can be
        // rebuilt from it.
        if (this.savedExtras != null) {
            outState.putAll(this.savedExtras);
        }
        // Keys are built from the index, so they match the ids from registerDialog: index 1 saves
        // the config with id 1 and the flag dialog_visibility1.
        if (this.dialogList != null && this.dialogList.size() > 0) {
            int dialogCount = this.dialogList.size();
            for (int dialogId = dialogCount - 1; dialogId >= 0; --dialogId) {
                DialogConfig dialogConfig = (DialogConfig)this.dialogList.get(dialogId);
                dialogConfig.saveToBundle(outState, dialogId);
                outState.putBoolean("dialog_visibility" + dialogId, this.shownDialogIds.contains(dialogId));
            }
        }
        super.onSaveInstanceState(outState);
    }

    public int getColorRes(int id) {
        return this.getResources().getColor(id);
    }

    /**
     * Synchronized with hideLoading so the visibility check and change happen together.
     */
    public synchronized void showLoading() {
        // The check makes repeated calls no-ops.
        if (this.loadingView != null && this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public synchronized void hideLoading() {
        if (this.loadingView != null && this.loadingView.getVisibility() != View.GONE) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * In this class only this overload adds the overlay, so showLoading and hideLoading do nothing
     * until a layout id is set here. Each call stacks another overlay, and loadingView points to
     * the newest one.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.initLoadingView();
    }

}
