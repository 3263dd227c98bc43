/*
 * Collects an invoice title, content and type and returns them to CartActivity as a result.
 * onCreate prefills the fields from the "title", "type" and "content" extras. The type row opens
 * InvoiceTypeDialog, whose clicks go to InvoiceTypeClickListener, and submitInvoice validates the
 * input and finishes with RESULT_OK. Pressing back returns no data, so the caller keeps its old
 * invoice values.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

public class InvoiceActivity extends DialogActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText titleEdit, contentEdit;

    private LinearLayout typeLayout;
    private TextView submitButton;
    /**
     * Initialized from the "type" extra in onCreate, but submitInvoice reads the type from
     * invoiceTypeText, not from this field.
     */
    String invoiceType = "";
    InvoiceTypeDialog typeDialog;
    TextView invoiceTypeText;

    private String invoiceTitle;
    private String invoiceContent;

    /**
     * 发票类型单击事件
     */
    private View.OnClickListener typeClickListener = new InvoiceTypeClickListener(this);

    /**
     * 发票类型选择弹出框
     */
    private void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new InvoiceTypeDialog(InvoiceActivity.this, typeClickListener);
        }
        typeDialog.show();
    }

    /**
     * 发票提交
     */
    private void submitInvoice() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // The type is taken from the label as shown, which is whatever the layout or the type
        // dialog last set. Only the title and content are required.
        String type = invoiceTypeText.getText().toString();

        if (TextUtils.isEmpty(title)) {
            showToast("发票抬头不能为空");
        } else if (TextUtils.isEmpty(content)) {
            showToast("发票内容不能为空");
        } else {
            Intent intent = new Intent();
            // These extra keys must match the ones CartActivity.onActivityResult reads:
            // invoicetitle, invoicecontent and invoicetype.
            intent.putExtra("invoicetitle", title);
            intent.putExtra("invoicecontent", content);
            intent.putExtra("invoicetype", type);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.invoice_btn_back:
            finish();
            break;
        case R.id.invoice_layout_type:
            showTypeDialog();
            break;
        case R.id.invoice_btn_submit:
            submitInvoice();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        backButton = (ImageView) findViewById(R.id.invoice_btn_back);
        titleEdit = (EditText) findViewById(R.id.invoice_view_edit_title);
        contentEdit = (EditText) findViewById(R.id.invoice_view_edit_content);
        typeLayout = (LinearLayout) findViewById(R.id.invoice_layout_type);
        submitButton = (TextView) findViewById(R.id.invoice_btn_submit);
        invoiceTypeText = (TextView) findViewById(R.id.invoice_view_type_str);

        invoiceTitle = getIntent().getStringExtra("title");
        invoiceType = getIntent().getStringExtra("type");
        invoiceContent = getIntent().getStringExtra("content");

        if (!TextUtils.isEmpty(invoiceTitle)) {
            titleEdit.setText(invoiceTitle);
        }
        if (!TextUtils.isEmpty(invoiceType)) {
            // The no-invoice type is not copied into the label, so reopening the screen after
            // choosing no invoice leaves the label at its layout default.
            if (!"不开发票".equals(invoiceType)) {
                invoiceTypeText.setText(invoiceType);
            }
        }
        if (!TextUtils.isEmpty(invoiceContent)) {
            contentEdit.setText(invoiceContent);
        }

        backButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
}
