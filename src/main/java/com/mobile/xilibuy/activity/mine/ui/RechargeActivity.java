package com.mobile.xilibuy.activity.mine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.task.RechargeTask;
import com.mobile.xilibuy.pay.AlipayTask;

/**
 * Recharge screen. The server request comes first, and the Alipay payment starts from payWithAlipay.
 */
public class RechargeActivity extends DialogActivity implements OnClickListener {
	private ImageView backButton;
	private EditText priceInput;
	private TextView confirmButton;
	private Handler handler = new RechargeActivityHandler(this);
	String accountId;
	private String amount;

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_btn_back:
			finish();
			break;
		case R.id.recharge_btn_confirm:
			requestRecharge();
			break;
		}
	}

	// 处理逻辑
	private void requestRecharge() {
		// Kept in a field because payWithAlipay passes it to the payment after the server replies.
		// Only emptiness is checked, and the text is sent as typed.
		amount = priceInput.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			showToast("请输入充值金额");
		} else {
			showLoading();
			new RechargeTask(handler).recharge(amount, "1");
		}
	}

	final void payWithAlipay() {
		// accountId is not set in this class and must be filled before this call.
		new AlipayTask(this, accountId, "充值", amount).pay();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		backButton = (ImageView) findViewById(R.id.recharge_btn_back);
		priceInput = (EditText) findViewById(R.id.recharge_view_price);
		confirmButton = (TextView) findViewById(R.id.recharge_btn_confirm);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
}
