/*
 * Tests the CREATE_H_SHOP form. Name and description are filled through typeAndConfirm, each on
 * its own edit screen; address, attribute and label go through RcDesk helpers. The photo is picked
 * from the gallery before saving, and the upload request is awaited after complete. The upload's
 * relative path img/s.jpg then appears in the saved mediaList. The save sends the whole shop as
 * one JSON param, imAbstractObject, which the test parses to check each part.
 */
package com.synelio.resource_center.fragment.createobject.createstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * The desk code CREATE_H_SHOP opens CreateStore; name, address (map), description,
 * a gallery photo, an attribute and a label fill the form, and "complete" uploads the photo and
 * saves the shop with them (item.saveAbstractObject).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStoreFragmentTest {
    /**
     * The save call, whose imAbstractObject param is parsed as JSON.
     */
    private static final String SAVE = "item.saveAbstractObject";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Tapping the row opens that field's own screen; the field is filled, and confirm_btn returns
     * to the form. settle after each tap lets the screen change finish before the next view
     * lookup.
     */
    private void typeAndConfirm(MainActivity desk, int row, int field, String text) {
        AppHost.tap(desk.peekFragment().getView().findViewById(row));
        host.settle();
        ((EditText) desk.peekFragment().getView().findViewById(field)).setText(text);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
    }

    @Test
    public void savesShop() throws Exception {
        // The upload reply has only a relative path, img/s.jpg, and that is the value the saved
        // mediaList is checked for.
        host.gateway.setReply("uploads", "{\"code\":\"0\",\"data\":[{\"name\":\"s.jpg\",\"path\":\"img/s.jpg\"}]}");
        MainActivity desk = RcDesk.function(host, "CREATE_H_SHOP");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateStoreFragment);
        typeAndConfirm(desk, R.id.rel_name, R.id.set_rule_name, "东门旗舰店");
        // After confirming, the form is back on top and shows the typed name.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateStoreFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("东门旗舰店"));

        RcDesk.address(host, desk, "深圳市", "科技园1号");
        typeAndConfirm(desk, R.id.rel_describe, R.id.goods_descrip, "东门口的门店");

        File photo = new File(AppHost.app().getFilesDir(), "shop.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_picture));
        host.settle();
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_upload));
        // The gallery choice sits in the popup opened by ll_upload. The picker's result is fed
        // back with the file path, and confirm_btn returns to the form.
        AppHost.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_gallery));
        ShadowActivity.IntentForResult picker = shadowOf(desk).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("SelectImageActivity"));
        shadowOf(desk).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();

        RcDesk.attribute(host, desk, "面积", "80");
        RcDesk.label(host, desk, "旗舰");
        // Attributes are shown as name, colon and value, so 面积 with 80 reads 面积: 80.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(java.util.Arrays.asList("面积: 80", "旗舰", "东门口的门店")));

        // goods_scroll is passed to the complete helper, which triggers the upload and then the
        // save.
        RcDesk.complete(desk, R.id.goods_scroll);
        host.awaitReply("uploads");
        assertEquals("item", host.gateway.getLastRequest("uploads").query.get("type"));
        // The uploaded file keeps its local name shop.jpg; the reply's name s.jpg is not checked.
        assertEquals("shop.jpg", host.gateway.getLastRequest("uploads").files.get(0).fileName);
        host.awaitReply(SAVE);
        JSONObject shop = JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("imAbstractObject"));
        // The shop object carries the desk code CREATE_H_SHOP as its type.
        assertEquals("CREATE_H_SHOP", shop.getString("type"));
        assertEquals("东门旗舰店", shop.getString("name"));
        assertEquals(RcDesk.BU, shop.getString("ownerUkid"));
        assertEquals("img/s.jpg", shop.getJSONArray("mediaList").getJSONObject(0).getString("relatedUrl"));
        assertEquals("80", shop.getJSONArray("attributeList").getJSONObject(0).getString("attributeValue"));
        // lb1 and the city come from the RcDesk label and address helpers, not from stubs in this
        // file.
        assertEquals("lb1", shop.getJSONArray("labelList").getJSONObject(0).getString("labelUkid"));
        assertEquals("深圳市", shop.getJSONObject("cmAddress").getString("city"));
    }

    @Test
    public void keepsPickedAddressWithComma() throws Exception {
        MainActivity desk = RcDesk.function(host, "CREATE_H_SHOP");
        // The street contains a full-width comma. The form must show the whole picked address,
        // with province and district, without cutting it at the comma.
        RcDesk.address(host, desk, "深圳市", "科技园1号，A座");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateStoreFragment);
        // The province 广东省 and district 南山区 in the expected text are not typed here and come from
        // the address helper's pick.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("广东省深圳市南山区科技园1号，A座"));
    }
}
