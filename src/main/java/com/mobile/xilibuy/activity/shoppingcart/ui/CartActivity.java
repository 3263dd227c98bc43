/*
 * Drives the order confirmation screen in one of two modes chosen by the "from" extra: a single
 * product bought directly with a quantity, or a list of cart items. onCreate binds the views and
 * then loads the data. The user picks an address (request 555), invoice details (request 999) and
 * a pay type through PayModeDialog, and choosing balance pay also asks for a pay password (request
 * 2000). submitOrder validates the address and pay type, shows the loading indicator and hands the
 * request to AddCartOrderHandler or AddOrderHandler along with the shared CartHandler. CartHandler
 * reads and writes orderNo, payType, userName and password directly and decides what happens after
 * an order is placed.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.model.Address;
import com.mobile.xilibuy.activity.address.ui.AddressSelectActivity;
import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.activity.logon.ui.AutoLoginHelper;
import com.mobile.xilibuy.activity.order.ui.MineOrderActivity;
import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;
import com.mobile.xilibuy.activity.shoppingcart.handler.AddOrderHandler;
import com.mobile.xilibuy.activity.shoppingcart.handler.AddCartOrderHandler;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.pay.AlipayTask;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 确认订单页面
 */
public class CartActivity extends DialogActivity implements View.OnClickListener {

    private LinearLayout productLayout;
    private TextView totalProductText, totalPriceText, deliveryPriceText, shouldPayText;

    private TextView submitText;

    private LinearLayout buyNowLayout;
    private TextView productNameText, productSpecText, deliveryPriceOneText, productPriceText, productNumText;
    private ImageView productImage;

    private TextView receiverNameText, receiverPhoneText, receiverAddressText;

    /**
     * Raw list of CartItem taken from the "productlist" extra. It is only set in cart mode and
     * stays null in buy-now mode, so fillProductList, calculateTotals and the cart branch of
     * submitOrder depend on cart mode.
     */
    private List productList;

    private Address address;

    private ImageView backButton;
    private LinearLayout selectAddressLayout, addressLayout;

    private GoodsDetail productDetail;

    private ImageLoader imageLoader;
    private LinearLayout invoiceLayout;// 发票栏
    private TextView invoiceText;// 发票类型
    /**
     * Set once in initData from the "from" extra. True selects the buy-now layout and the
     * single-goods submit path; false selects the cart list.
     */
    private boolean fromProductDetail = false;
    private String invoiceTitle;// 发票抬头
    private String invoiceType;// 发票内容类型
    private String invoiceContent;// 发票明细
    /**
     * Quantity kept as the raw string from the "num" extra. showSingleProduct parses it, and it is
     * sent unchanged with the buy-now order.
     */
    private String buyNum;// 购买数量
    /**
     * Sum of the item subtotals, written by calculateTotals; it stays null in buy-now mode.
     */
    private Float totalPrice;

    /**
     * Written by CartHandler when an order is placed and passed as both id arguments to
     * AlipayTask.
     */
    String orderNo;
    PayModeDialog payDialog;

    private LinearLayout payModeLayout;
    TextView payModeText;
    /**
     * Pay type code sent with the order, as set by PayTypeClickListener: "1" for Alipay (the
     * default), "3" for balance and "8" for online transfer. An empty string means nothing is
     * chosen, and submitOrder then refuses to submit.
     */
    String payType = "1";
    /**
     * Kept on the activity so that CartHandler can write them back to preferences after a login
     * succeeds.
     */
    String userName;// 用户名
    String password;// 密码

    /**
     * One handler is shared by the order helpers, the login helper and the item views, so every
     * reply is dispatched through CartHandler.handleMessage against this activity.
     */
    private Handler handler = new CartHandler(this);

    /**
     * Reads the "address" extra returned by AddressSelectActivity. With an address it shows the
     * receiver block and hides the select prompt; without one it does the reverse, and submitOrder
     * later rejects the null address.
     */
    private void setAddressFromIntent(Intent data) {
        address = (Address) data.getSerializableExtra("address");
        if (address != null) {
            addressLayout.setVisibility(View.VISIBLE);
            selectAddressLayout.setVisibility(View.GONE);
            receiverNameText.setText(address.getRecipientName());
            receiverPhoneText.setText(address.getMobile());
            receiverAddressText.setText("收货地址：" + address.getStreet());
        } else {
            addressLayout.setVisibility(View.GONE);
            selectAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 立即购买商品显示设置
     * @param num：单品购买数量
     */
    private void showSingleProduct(String num) {
        productLayout.setVisibility(View.GONE);
        buyNowLayout.setVisibility(View.VISIBLE);

        // Only the first comma-separated picture path is shown, e.g. "a.jpg,b.jpg" gives "a.jpg",
        // and that path is appended to a fixed host prefix.
        String[] picurl = productDetail.getPictureUrl().split(",");
        if (TextUtils.isEmpty(picurl[0])) {
            picurl[0] = "";
        }
        imageLoader.displayImage("http://203.0.113.10:8088" + picurl[0], productImage);

        productNameText.setText(productDetail.getGoodsName());
        productSpecText.setText(productDetail.getSpec());
        deliveryPriceOneText.setVisibility(View.GONE);
        productPriceText.setText("\uffe5" + productDetail.getPrice());
        productNumText.setText("x" + num);
        Float totalP = 0F;
        // Price and quantity must parse as numbers or parseFloat/parseInt throws. For example,
        // price "12.5" with num "3" gives 37.5, which is shown as "37.50" for both the goods total
        // and the amount to pay, while delivery is fixed at "0.00".
        Float price = Float.parseFloat(productDetail.getPrice());
        int quantity = Integer.parseInt(num);
        totalP = price * quantity;
        String totals = "0";
        if (totalP != null && !"".equals(totalP)) {
            DecimalFormat df = new DecimalFormat("##0.00");
            totals = df.format(Double.parseDouble(totalP.toString()));
        }
        totalProductText.setText("共" + num + "件商品");
        totalPriceText.setText(totals);
        deliveryPriceText.setText("0.00");
        shouldPayText.setText(totals);
    }

    /**
     * 转为##0.00
     * @param p
     * @return
     */
    private String formatPrice(String p) {
        // Formats to two decimals without grouping, e.g. "5.5" becomes "5.50" and "1234.567"
        // becomes "1234.57". Null or empty input returns a bare "0", and a non-numeric string
        // throws NumberFormatException.
        String totals = "0";
        if (p != null && !"".equals(p)) {
            DecimalFormat df = new DecimalFormat("##0.00");
            totals = df.format(Double.parseDouble(p));
        }
        return totals;
    }

    /**
     * 自动重新登录
     */
    final void login() {
        // Reads the stored name and password into fields before the attempt, so a later
        // login-success message can save the same values back.
        userName = prefs.getString("NAME", "");
        password = prefs.getString("PWD", "");
        AutoLoginHelper loginHelper = new AutoLoginHelper(this, handler);
        loginHelper.tryAutoLogin();

    }

    /**
     * Called by CartHandler after an order placed with a pay type other than "1" or "8". CLEAR_TOP
     * reuses an existing MineOrderActivity on the back stack, and this screen finishes.
     */
    final void openOrders() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, MineOrderActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 支付类型选择弹出框
     */
    private void showPayDialog() {
        // The dialog is built once and reused, and payClickListener receives its button clicks.
        if (payDialog == null) {
            payDialog = new PayModeDialog(CartActivity.this, payClickListener);
        }
        payDialog.show();
    }

    /**
     * 余额支付时获取支付密码
     */
    final void checkBalancePay() {
        // Only balance pay needs extra input. It opens PayPasswdActivity under request 2000, and
        // onActivityResult handles the result.
        if ("3".equals(payType)) {
            startPayPasswd();// 获取支付密码
        }
    }

    private void startPayPasswd() {
        Intent intent = new Intent();
        intent.setClass(CartActivity.this, PayPasswdActivity.class);
        startActivityForResult(intent, 2000);// 获取密码
    }

    private void initData() {
        // initData must run after initViews, because both branches write to views that initViews
        // looks up.
        fromProductDetail = getIntent().getBooleanExtra("from", false);
        if (fromProductDetail) {
            productDetail = (GoodsDetail) getIntent().getSerializableExtra("productdetail");
            buyNum = getIntent().getStringExtra("num");
            showSingleProduct(buyNum);
        } else {
            productLayout.setVisibility(View.VISIBLE);
            buyNowLayout.setVisibility(View.GONE);
            // Cart mode requires a Bundle that holds "productlist". Without extras, getExtras()
            // returns null and this line throws.
            productList = (List) getIntent().getExtras().getSerializable("productlist");
            fillProductList();
            calculateTotals();
        }
    }

    /**
     * 支付方式选择单击事件
     */
    private View.OnClickListener payClickListener = new PayTypeClickListener(this);

    private void initViews() {
        payModeLayout = (LinearLayout) findViewById(R.id.confirm_order_layout_paymode);
        payModeText = (TextView) findViewById(R.id.confirm_order_view_paymode);
        backButton = (ImageView) findViewById(R.id.confirm_order_btn_back);
        selectAddressLayout = (LinearLayout) findViewById(R.id.confirm_order_layout_select_address);
        addressLayout = (LinearLayout) findViewById(R.id.confirm_order_layout_address);

        receiverNameText = (TextView) findViewById(R.id.confirm_order_view_reciver_name);
        receiverPhoneText = (TextView) findViewById(R.id.confirm_order_view_reciver_phone);
        receiverAddressText = (TextView) findViewById(R.id.confirm_order_view_reciver_address);

        productLayout = (LinearLayout) findViewById(R.id.confirm_order_layout_product);
        totalProductText = (TextView) findViewById(R.id.confirm_order_view_total_product);
        totalPriceText = (TextView) findViewById(R.id.confirm_order_view_total_price);
        deliveryPriceText = (TextView) findViewById(R.id.confirm_order_view_delivery_price);
        shouldPayText = (TextView) findViewById(R.id.confirm_order_view_should_price);
        submitText = (TextView) findViewById(R.id.confirm_order_view_submit);

        buyNowLayout = (LinearLayout) findViewById(R.id.confirm_order_layout_buy_now);
        productImage = (ImageView) findViewById(R.id.confirm_order_view_product_img);
        productNameText = (TextView) findViewById(R.id.confirm_order_view_product_name);
        productSpecText = (TextView) findViewById(R.id.confirm_order_view_product_spec);
        deliveryPriceOneText = (TextView) findViewById(R.id.confirm_order_view_delivery_price_one);
        productPriceText = (TextView) findViewById(R.id.confirm_order_view_price_product);
        productNumText = (TextView) findViewById(R.id.confirm_order_view_product_num);

        invoiceLayout = (LinearLayout) findViewById(R.id.confirm_order_layout_invoice);
        invoiceText = (TextView) findViewById(R.id.confirm_order_view_invoice);

        // The screen starts with the select-address prompt, and setAddressFromIntent swaps in the
        // receiver block once an address comes back.
        addressLayout.setVisibility(View.GONE);
        selectAddressLayout.setVisibility(View.VISIBLE);

        // Every clickable area routes to onClick, which dispatches on the view id.
        invoiceLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);// 返回
        submitText.setOnClickListener(this);// 提交订单
        selectAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        payModeLayout.setOnClickListener(this);// 支付方式
    }

    /**
     * 填充订单列表
     */
    private void fillProductList() {
        // Removing the old rows first keeps a repeated call from duplicating items. Each item is
        // added read-only with its quantity shown, followed by a 2-pixel divider indented 24
        // pixels from the left.
        productLayout.removeAllViews();
        for (int i = 0; i < productList.size(); i++) {
            // Each row shares the activity's handler, so any message a row sends reaches
            // CartHandler.
            CartItemView productView = new CartItemView(this, imageLoader, (CartItem) productList.get(i), handler,
                    false, null);
            productView.setSaleVisible(false);
            productView.setCheckVisible(false);
            productView.setNumVisible(true);
            productView.bindData();

            productLayout.addView(productView);

            View line = new View(this, null);
            line.setBackgroundColor(getColorRes(R.color.pub_color_six));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2);
            lp.setMargins(24, 0, 0, 0);
            productLayout.addView(line, lp);
        }
    }

    /**
     * 打开发票选择页面
     */
    private void openInvoice() {
        // Passes the current invoice title, type and content so InvoiceActivity can prefill them;
        // the reply comes back under request 999.
        Intent intent = new Intent();
        intent.setClass(CartActivity.this, InvoiceActivity.class);
        intent.putExtra("title", invoiceTitle);
        intent.putExtra("type", invoiceType);
        intent.putExtra("content", invoiceContent);

        startActivityForResult(intent, 999);
    }

    /**
     * 计算总价
     */
    private void calculateTotals() {
        // Sums quantities, getTotalPrice and getSubtotal over all items, and shows the subtotal
        // sum minus the goods sum as delivery. For example, subtotals of 105.5 against goods of
        // 100 show goods "100.00", delivery "5.50" and payable "105.50".
        int totalProducts = 0;
        Float goodsTotal = 0F;
        totalPrice = 0F;
        for (int i = 0, sz = productList.size(); i < sz; i++) {
            CartItem product = (CartItem) productList.get(i);
            totalProducts += product.getQuantityInt();
            goodsTotal += product.getTotalPrice();
            totalPrice += product.getSubtotal();
        }
        totalProductText.setText("共" + totalProducts + "件商品");
        totalPriceText.setText(formatPrice(goodsTotal.toString()));
        deliveryPriceText.setText(formatPrice((totalPrice - goodsTotal) + ""));
        shouldPayText.setText(formatPrice(totalPrice.toString()));
    }

    /**
     * 打开地址选择页面
     */
    private void openAddressSelect() {
        Intent intent = new Intent();
        intent.setClass(CartActivity.this, AddressSelectActivity.class);
        startActivityForResult(intent, 555);
    }

    /**
     * 支付宝支付
     */
    public void payWithAlipay() {
        // The amount sent is the text in the payable field, so it relies on calculateTotals or
        // showSingleProduct having filled it. In buy-now mode payment starts only when orderNo and
        // the product price are both non-empty.
        if (fromProductDetail) {
            if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(productDetail.getPrice())) {
                new AlipayTask(this, orderNo, orderNo, shouldPayText.getText().toString()).pay();
            }
        } else {
            new AlipayTask(this, orderNo, orderNo, shouldPayText.getText().toString()).pay();
        }
    }

    /**
     * 提交订单事件处理
     */
    public void submitOrder() {
        if (!fromProductDetail) {
            // Joins the cart item ids with commas, e.g. items 11, 12 and 13 give "11,12,13"; an
            // empty list gives an empty string.
            StringBuffer cartsId = new StringBuffer();// 购物车编号
            for (int i = 0, sz = productList.size(); i < sz; i++) {
                cartsId.append(((CartItem) productList.get(i)).getItemId());
                if (i != sz - 1) {
                    cartsId.append(",");
                }
            }
            String ids = cartsId.toString();
            if (address == null || TextUtils.isEmpty(address.getAddressId())) {
                // A missing address also clears the pay type and its label, so the next submit
                // asks for a pay method until one is picked again.
                payType = "";
                payModeText.setText("");
                showToast("地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(payType)) {
                showToast("请选择支付方式");
                return;
            }
            // CartHandler hides the loading indicator as soon as any reply arrives.
            showLoading();
            // When the invoice label shows the no-invoice text, all three invoice fields are sent
            // empty, whatever was entered earlier.
            if ("不开发票".equals(invoiceText.getText().toString())) {
                invoiceTitle = "";
                invoiceContent = "";
                invoiceType = "";
            }
            AddCartOrderHandler helper = new AddCartOrderHandler(handler);
            helper.submitCartOrder(ids, address.getAddressId(), payType, invoiceTitle, invoiceContent, invoiceType);
        } else {
            // The buy-now path checks the goods id first, then applies the same address and
            // pay-type rules as the cart path. It sends the quantity string instead of cart ids.
            if (TextUtils.isEmpty(productDetail.getGoodsId())) {
                showToast("商品信息有误，请返回购物车重新购买");
                payType = "";
                payModeText.setText("");
                return;
            }
            if (address == null || TextUtils.isEmpty(address.getAddressId())) {
                payType = "";
                payModeText.setText("");
                showToast("地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(payType)) {
                showToast("请选择支付方式");
                return;
            }
            showLoading();
            if ("不开发票".equals(invoiceText.getText().toString())) {
                invoiceTitle = "";
                invoiceContent = "";
                invoiceType = "";
            }
            AddOrderHandler helper = new AddOrderHandler(handler);
            helper.submitOrder(productDetail.getGoodsId(), address.getAddressId(), payType, buyNum, invoiceTitle,
                    invoiceContent, invoiceType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address and invoice results are applied only on RESULT_OK, so a cancelled selection
        // keeps the previous values.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            setAddressFromIntent(data);
        }
        if (requestCode == 999 && resultCode == RESULT_OK) {// 发票
            invoiceTitle = data.getStringExtra("invoicetitle");
            invoiceType = data.getStringExtra("invoicetype");
            invoiceContent = data.getStringExtra("invoicecontent");
            // The label shows the returned invoice type, which submitOrder later compares with the
            // no-invoice text.
            invoiceText.setText(invoiceType);
        }
        // On OK, the entered pay password is handed to AutoLoginHelper as the new auto-login state
        // and a login is attempted. If CartHandler then receives message 92, it saves the
        // credentials and calls submitOrder.
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                showLoading();
                AutoLoginHelper loginHelper = new AutoLoginHelper(this, handler);
                userName = prefs.getString("NAME", "");
                password = data.getStringExtra("passwd");

                // 更新自动登录信息
                loginHelper.setAutoLoginState(true, password);
                loginHelper.tryAutoLogin();
            } else {
                // Back or cancel in PayPasswdActivity returns RESULT_CANCELED, so the balance
                // choice is dropped and must be made again.
                payType = "";
                payModeText.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.confirm_order_btn_back:
            finish();
            break;
        case R.id.confirm_order_view_submit:
            submitOrder();
            break;
        case R.id.confirm_order_layout_select_address:
        // The select prompt and the filled address block both open the same picker.
        case R.id.confirm_order_layout_address:
            openAddressSelect();
            break;
        case R.id.confirm_order_layout_invoice:// 发票
            openInvoice();
            break;
        case R.id.confirm_order_layout_paymode:// 支付方式
            showPayDialog();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, and imageLoader must exist before showSingleProduct
        // or fillProductList use it.
        setContentView(R.layout.activity_confirm_order);
        imageLoader = new ImageLoader(this);
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache of the ImageLoader created in onCreate.
        imageLoader.clearCache();
    }
}
