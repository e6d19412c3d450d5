/*
 * Adds an address for a fresh user and then deletes it, checking both the screens and the
 * old_consignees rows. Adding moves from the list's menu action to AddAddressActivity. There a
 * short phone number is first rejected, then the area is picked from three lists and the address
 * is saved. The list is opened again to slide the row open and delete it.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.ui.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Delivery addresses: adding one with its area picked from the area list, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Test
    public void anAddressIsAddedAndDeleted() {
        // A fresh user row, so user 92's addresses are only the ones this test adds.
        Old.db().insert("old_users", Old.row("id", 92, "account", "13900000092", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.login(92);
        AddressActivity list = Old.start(AddressActivity.class);
        // The menu action is invoked directly with a RoboMenuItem carrying the action_add id.
        list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_add));
        AddAddressActivity add = Old.follow(list, AddAddressActivity.class);
        // The area data must be cached under hawk_all_arearesult before the picker can list it.
        TestSupport.waitUntil(() -> com.orhanobut.hawk.Hawk.get("hawk_all_arearesult") != null);
        Old.type(add, R.id.name, "小金");
        Old.type(add, R.id.phone, "12345");
        add.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_add));
        // A five-digit phone is refused before anything is saved.
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        Old.type(add, R.id.phone, "13900000092");
        Old.tap(add, R.id.select_address);
        TestSupport.waitUntil(() -> add.findViewById(R.id.province_list) != null);
        // Province row 1, city row 0 and district row 1 give the area name checked below and the
        // stored area_code 440106.
        Old.tapRow(add, R.id.province_list, 1);
        Old.tapRow(add, R.id.city_list, 0);
        Old.tapRow(add, R.id.district_list, 1);
        // The picker closes on its own once a district is chosen.
        TestSupport.waitUntil(() -> add.findViewById(R.id.province_list) == null);
        Old.see(add.findViewById(R.id.select_address), "广东省广州市天河区");
        Old.type(add, R.id.detail_address, "体育西路2号");
        add.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_add));
        Old.waitToast("新增收货人地址成功，赶紧去下单吧~");
        Map<String, Object> saved = Old.db().first("old_consignees", "user_id", 92);
        assertEquals("440106", saved.get("area_code"));

        AddressActivity again = Old.start(AddressActivity.class);
        Old.see(again, "体育西路2号");
        ListView rows = (ListView) again.findViewById(R.id.list_view);
        ((SlideView) rows.getChildAt(0)).open();
        rows.getChildAt(0).findViewById(R.id.holder).performClick();
        Old.confirm(Old.waitDialog("删除成功！"));
        // The dialog is confirmed first, then user 92 must have no consignee rows left.
        assertEquals(0, Old.db().find("old_consignees", "user_id", 92).size());
    }
}
