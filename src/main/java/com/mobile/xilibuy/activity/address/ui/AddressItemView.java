/*
 * Draws one saved address as a list row and routes its taps. The constructor inflates the row
 * layout; bindViews then caches the children in an AddressItemHolder, wires the listeners and
 * fills the texts from the Address. Tapping the checkbox returns the address to the calling
 * activity, and the edit icon opens EditAddressActivity. A long press on the info area goes
 * through AddressItemLongClickListener to showDeleteConfirm. The context must be a DialogActivity
 * because several paths cast it, and the Handler from setHandler receives the delete results.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.model.Address;
import com.mobile.xilibuy.common.DialogConfig;
import com.mobile.xilibuy.common.DialogUtils;

public class AddressItemView extends LinearLayout implements View.OnClickListener {

    private AddressItemHolder holder;

    /**
     * Created during field initialisation, before the constructor body runs, so it is ready when
     * bindViews attaches it.
     */
    private View.OnLongClickListener longClickListener = new AddressItemLongClickListener(this);

    /**
     * Package-private so AddressItemClickListener can read it; it stays null until setHandler is
     * called.
     */
    Handler handler;

    Address address;

    Context context;

    private boolean showCheckBox;

    public AddressItemView(Context context, Address address, AttributeSet attrs, boolean showCheckBox) {
        super(context, attrs);
        this.address = address;
        this.context = context;
        this.showCheckBox = showCheckBox;
        holder = new AddressItemHolder(this);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.view_address_item, null);
        // MATCH_PARENT and FILL_PARENT have the same value, so the row fills its parent in both
        // directions.
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        bindViews(view);
    }

    private void openEditor() {
        Intent intent = new Intent();
        intent.setClass(context, EditAddressActivity.class);
        // This works because Address is Serializable; the editor reads it back with
        // getSerializableExtra under the same "address" key.
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    private void bindViews(View view) {
        holder.checkBox = (CheckBox) view.findViewById(R.id.address_item_view_check_box);

        holder.editButton = (ImageView) view.findViewById(R.id.address_item_edit);
        holder.addressView = (TextView) view.findViewById(R.id.address_item_address_info);
        holder.nameView = (TextView) view.findViewById(R.id.address_item_recever_name);
        holder.phoneView = (TextView) view.findViewById(R.id.address_item_recever_phone);
        holder.layout = (LinearLayout) view.findViewById(R.id.address_item_layout_info);
        holder.layout.setOnLongClickListener(longClickListener);
        holder.editButton.setOnClickListener(this);
        holder.checkBox.setOnClickListener(this);

        // showCheckBox comes from the list screen's showcheck flag. When it is false the box is
        // GONE, and since the checkbox is the only selection path, the row cannot be used to pick
        // an address.
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.addressView.setText(address.getStreet());
        holder.nameView.setText(address.getRecipientName());
        holder.phoneView.setText(address.getMobile());
    }

    void showDeleteConfirm(Address address) {
        // Both listeners are built fresh on each long press and bound to the address passed in.
        OnClickListener positiveListener = new AddressItemClickListener(this, address);
        OnClickListener negativeListener = new AddressItemEmptyClickListener(this);
        DialogConfig config = DialogUtils.createDialogWithListeners((DialogActivity) context, positiveListener, negativeListener);
        DialogUtils.showConfirmDialogWithButtons((DialogActivity) context, config, null, "确定删除地址吗",
                "确定", "取消");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Selection ends here: the address is handed back with RESULT_OK to the activity that
            // started this screen for a result, and this screen finishes.
            case R.id.address_item_view_check_box: {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                ((DialogActivity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
                break;
            }
            case R.id.address_item_edit: {
                openEditor();
                break;
            }
        }
    }
}
