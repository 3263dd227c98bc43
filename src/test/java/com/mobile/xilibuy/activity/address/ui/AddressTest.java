package com.mobile.xilibuy.activity.address.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.callback.DeleteAddressCallback;
import com.mobile.xilibuy.activity.address.model.Address;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.shoppingcart.ui.CartActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTestSupport {

    /** The address list as Mine tab -> 收货地址 opens it, loaded; its controller lets a test return to it. */
    private ActivityController<AddressSelectActivity> list;

    private AddressSelectActivity openListFromMine() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeFromSplash(3);
        home.findViewById(R.id.mine_layout_recept_addresss).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddressSelectActivity.class.getName(), intent.getComponent().getClassName());
        list = Robolectric.buildActivity(AddressSelectActivity.class, intent).setup();
        waitLoaded(list.get());
        return list.get();
    }

    /** Comes back to the list from a screen it opened: it resumes and reloads. */
    private AddressSelectActivity backToList() {
        list.pause().resume();
        waitLoaded(list.get());
        return list.get();
    }

    /** The texts of the list's rows: "name|phone|street" each. */
    private static List<String> rows(AddressSelectActivity screen) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ListView) screen.findViewById(R.id.address_list_view)).getAdapter().getCount(); i++) {
            View row = row(screen, i);
            rows.add(text(row, R.id.address_item_recever_name) + "|" + text(row, R.id.address_item_recever_phone)
                    + "|" + text(row, R.id.address_item_address_info));
        }
        return rows;
    }

    private static View row(AddressSelectActivity screen, int i) {
        return row((ListView) screen.findViewById(R.id.address_list_view), i);
    }

    private static void fill(Activity screen, String name, String phone, String postcode, String street) {
        type(screen, R.id.new_address_edit_name, name);
        type(screen, R.id.new_address_edit_phone, phone);
        type(screen, R.id.new_address_edit_youbian, postcode);
        type(screen, R.id.new_address_edit_address, street);
    }

    private static JSONObject stored(String id) {
        return Store.find(server.store().addresses, "id", id);
    }

    private static String fields(JSONObject a) {
        return a.optString("userid") + "|" + a.optString("shippingusername") + "|" + a.optString("mobile") + "|"
                + a.optString("street") + "|" + a.optString("postcode");
    }

    private static void submitAndWait(DialogActivity screen) {
        screen.findViewById(R.id.new_address_submit).performClick();
        waitFor(() -> screen.isFinishing() || screen.loadingView == null || screen.loadingView.getVisibility() != View.VISIBLE);
    }

    @Test
    public void mineTabListsOnlyTheUsersAddressesWithoutCheck() {
        AddressSelectActivity screen = openListFromMine();
        assertEquals(List.of("张三|13800000001|北京市海淀区中关村大街1号", "张三|13800000001|北京市朝阳区建国路8号"), rows(screen));
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.address_item_view_check_box).getVisibility());
    }

    @Test
    public void newAddressChecksEachEmptyFieldThenSavesAndTheListShowsIt() {
        AddressSelectActivity screen = openListFromMine();
        screen.findViewById(R.id.address_new_address).performClick();
        NewAddressActivity form = openNext(screen, NewAddressActivity.class);
        Object[][] steps = {{"请输入收货人姓名", R.id.new_address_edit_name, "王五"}, {"请输入收货人电话", R.id.new_address_edit_phone, "13900000009"},
                {"请输入收货地址邮编", R.id.new_address_edit_youbian, "310000"}, {"请输入收货地址", R.id.new_address_edit_address, "杭州市西湖区文三路9号"}};
        for (Object[] step : steps) {
            form.findViewById(R.id.new_address_submit).performClick();
            assertEquals(step[0], lastToast());
            type(form, (Integer) step[1], (String) step[2]);
        }
        submitAndWait(form);
        assertTrue(form.isFinishing());
        assertEquals("新建地址成功", lastToast());
        JSONObject added = server.store().addresses.get(server.store().addresses.size() - 1);
        assertEquals("1|王五|13900000009|杭州市西湖区文三路9号|310000", fields(added));
        assertEquals("王五|13900000009|杭州市西湖区文三路9号", rows(backToList()).get(2));
    }

    @Test
    public void editShowsTheAddressAndSavesItToServerAndList() {
        AddressSelectActivity screen = openListFromMine();
        row(screen, 1).findViewById(R.id.address_item_edit).performClick();
        EditAddressActivity form = openNext(screen, EditAddressActivity.class);
        assertEquals("编辑收货地址", text(form, R.id.new_address_select_title));
        View v = form.getWindow().getDecorView();
        assertEquals("张三|13800000001|100022|北京市朝阳区建国路8号", text(v, R.id.new_address_edit_name) + "|"
                + text(v, R.id.new_address_edit_phone) + "|" + text(v, R.id.new_address_edit_youbian) + "|"
                + text(v, R.id.new_address_edit_address));
        fill(form, "张小三", "13800000011", "100023", "北京市朝阳区建国路9号");
        submitAndWait(form);
        assertTrue(form.isFinishing());
        assertEquals("1|张小三|13800000011|北京市朝阳区建国路9号|100023", fields(stored("2")));
        assertEquals("张小三|13800000011|北京市朝阳区建国路9号", rows(backToList()).get(1));
    }

    @Test
    public void typedTextStaysWhenTheFormIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra("address", new Address(stored("2")));
        ActivityController<EditAddressActivity> form = Robolectric.buildActivity(EditAddressActivity.class, intent).setup();
        type(form.get(), R.id.new_address_edit_address, "北京市朝阳区建国路9号");
        form.recreate();
        assertEquals("北京市朝阳区建国路9号", text(form.get(), R.id.new_address_edit_address));
    }

    @Test
    public void longPressAndConfirmDeletesFromServerAndList() {
        AddressSelectActivity screen = openListFromMine();
        row(screen, 0).findViewById(R.id.address_item_layout_info).performLongClick();
        Dialog confirm = shownDialog(screen);
        assertEquals("确定删除地址吗", text(confirm.getWindow().getDecorView(), R.id.tv_cdialog_content));
        confirm.findViewById(R.id.btn_cdialog_right).performClick();
        waitFor(() -> stored("1") == null);
        waitLoaded(screen);
        assertEquals(List.of("张三|13800000001|北京市朝阳区建国路8号"), rows(screen));
    }

    @Test
    public void confirmOrderOpensTheListWithCheckAndGetsTheChosenAddress() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeFromSplash(1);
        ListView lines = home.findViewById(R.id.cart_view_product_list_view);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 0);
        home.findViewById(R.id.cart_layout_check_all).performClick();
        home.findViewById(R.id.cart_btn_goto_submit).performClick();
        CartActivity cart = openNext(home, CartActivity.class);
        cart.findViewById(R.id.confirm_order_layout_select_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(555, request.requestCode);
        AddressSelectActivity screen = Robolectric.buildActivity(AddressSelectActivity.class, request.intent).setup().get();
        waitLoaded(screen);
        View row = row(screen, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.address_item_view_check_box).getVisibility());
        row.findViewById(R.id.address_item_view_check_box).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("2", ((Address) result.getSerializableExtra("address")).getAddressId());
        shadowOf(cart).receiveResult(request.intent, Activity.RESULT_OK, result);
        View v = cart.getWindow().getDecorView();
        assertEquals("张三|13800000001|收货地址：北京市朝阳区建国路8号", text(v, R.id.confirm_order_view_reciver_name) + "|"
                + text(v, R.id.confirm_order_view_reciver_phone) + "|" + text(v, R.id.confirm_order_view_reciver_address));
    }

    @Test
    public void afterSessionExpiryListAndNewAddressLogInAgainAndRetry() {
        logIn("zhangsan", "abc123");
        server.store().sessions.clear();
        AddressSelectActivity screen = open(AddressSelectActivity.class);
        waitFor(() -> ((ListView) screen.findViewById(R.id.address_list_view)).getAdapter() != null);
        assertEquals(2, rows(screen).size());
        server.store().sessions.clear();
        NewAddressActivity form = open(NewAddressActivity.class);
        fill(form, "王五", "13900000009", "310000", "杭州市西湖区文三路9号");
        form.findViewById(R.id.new_address_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("新建地址成功", lastToast());
        assertEquals(4, server.store().addresses.size());
    }

    @Test
    public void anotherUsersAddressCanBeNeitherEditedNorDeleted() {
        logIn("lisi", "abc123");
        String before = fields(stored("1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra("address", new Address(stored("1")));
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        type(form, R.id.new_address_edit_address, "上海市别处");
        submitAndWait(form);
        assertEquals("地址不存在", lastToast());
        AddressSelectActivity screen = open(AddressSelectActivity.class);
        waitLoaded(screen);
        assertEquals(List.of("李四|13800000002|上海市浦东新区世纪大道2号"), rows(screen));
        screen.showLoading();
        new DeleteAddressCallback(screen.handler).deleteAddress("1");
        waitLoaded(screen);
        assertEquals("地址不存在", text(shownDialog(screen).getWindow().getDecorView(), R.id.tv_cdialog_content));
        assertEquals(before, fields(stored("1")));
    }
}
