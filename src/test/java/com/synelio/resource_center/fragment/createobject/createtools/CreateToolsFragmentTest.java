/*
 * Drives the tool-creation form end to end through the app host: each test scripts gateway
 * replies, fills the form row by row, then taps "complete". The first test reads the recorded save
 * request back as JSON to check each filled field. The second test adds a picture whose upload
 * fails and checks that no save is sent. The typeAndConfirm helper covers the shared pattern of a
 * row that opens an editing page, takes text and returns on confirm.
 */
package com.synelio.resource_center.fragment.createobject.createtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The desk code CREATE_H_TOOLS opens CreateTools; name, category, description, barcode, an
 * attribute and a label fill the form, and "complete" saves the tool (item.saveAbstractObject).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateToolsFragmentTest {
    /**
     * Gateway method name of the save; the tests read back its last request or count its requests
     * under this key.
     */
    private static final String SAVE = "item.saveAbstractObject";
    /**
     * A new host is started before and stopped after each test, so every test scripts the replies
     * it needs itself.
     */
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
     * Taps a form row, types into the page it opened and confirms; the settle after each tap lets
     * the pushed or popped fragment take the top before the next lookup through peekFragment.
     */
    private void typeAndConfirm(MainActivity desk, int row, int field, String text) {
        AppHost.tap(desk.peekFragment().getView().findViewById(row));
        host.settle();
        ((EditText) desk.peekFragment().getView().findViewById(field)).setText(text);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
    }

    @Test
    public void savesTool() throws Exception {
        // Scripted before the desk opens so the later tap on the category row gets one category,
        // 叉车 with ukid c5.
        host.gateway.setReply("category.selectToolCategory", "{\"code\":\"0\",\"data\":[{\"name\":\"叉车\",\"categoryUkid\":\"c5\"}]}");
        MainActivity desk = RcDesk.task(host, "CREATE_H_TOOLS");
        // The fragment itself is the assertion message, so a failure names what was on top
        // instead.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateToolsFragment);
        typeAndConfirm(desk, R.id.rel_name, R.id.set_rule_name, "电动叉车");
        // Confirming the name page must pop back to the tool form, where the typed name then
        // shows.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateToolsFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("电动叉车"));

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_category));
        host.awaitReply("category.selectToolCategory");
        // The category lookup is asked for the desk's business unit, RcDesk.BU.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("category.selectToolCategory").params.get("businessId"));
        RcDesk.tap(desk, "叉车");
        host.settle();
        typeAndConfirm(desk, R.id.rel_describe, R.id.goods_descrip, "三吨电动叉车");
        typeAndConfirm(desk, R.id.rel_tag, R.id.goods_bar_code, "6900001");
        // An empty attribute page keeps RcDesk.attribute from picking up a listed attribute, so
        // only the typed 载重 = 3 enters the form.
        host.gateway.setReply("attribute.selectAttributeByCategory", "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        RcDesk.attribute(host, desk, "载重", "3");
        // The category picked above, c5, is what the attribute lookup is keyed on, so the category
        // has to be chosen before attributes.
        assertEquals("c5", host.gateway.getLastRequest("attribute.selectAttributeByCategory").params.get("categoryUkid"));
        RcDesk.label(host, desk, "搬运");
        // Every value entered so far must still show on the form after returning from each
        // sub-page.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(java.util.Arrays.asList("叉车", "三吨电动叉车", "6900001", "搬运")));

        RcDesk.complete(desk, R.id.goods_scroll);
        host.awaitReply(SAVE);
        // The tool travels as a JSON string under imAbstractObject, so it is parsed before its
        // fields are checked.
        JSONObject tool = JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("imAbstractObject"));
        assertEquals("CREATE_H_TOOLS", tool.getString("type"));
        assertEquals("电动叉车", tool.getString("name"));
        assertEquals("c5", tool.getJSONArray("categoryList").getJSONObject(0).getString("categoryUkid"));
        assertEquals("6900001", tool.getJSONArray("identifyList").getJSONObject(0).getString("identifyCode"));
        assertEquals("3", tool.getJSONArray("attributeList").getJSONObject(0).getString("attributeValue"));
        // lb1 is not scripted in this file; it is the label ukid that the pick made through
        // RcDesk.label carries.
        assertEquals("lb1", tool.getJSONArray("labelList").getJSONObject(0).getString("labelUkid"));
        // The save is also tagged with the card, RcDesk.CARD, as its operation ukid.
        assertEquals(RcDesk.CARD, host.gateway.getLastRequest(SAVE).params.get("operationUkid"));
    }

    @Test
    public void failedPictureUploadEndsTheWait() throws Exception {
        host.gateway.setReply("category.selectToolCategory", "{\"code\":\"0\",\"data\":[{\"name\":\"叉车\",\"categoryUkid\":\"c5\"}]}");
        // Every upload is answered with HTTP 500 and an empty body, so the picture step fails.
        host.gateway.setReply("uploads", 500, new byte[0], "application/json");
        MainActivity desk = RcDesk.task(host, "CREATE_H_TOOLS");
        typeAndConfirm(desk, R.id.rel_name, R.id.set_rule_name, "电动叉车");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_category));
        host.awaitReply("category.selectToolCategory");
        RcDesk.tap(desk, "叉车");
        host.settle();
        typeAndConfirm(desk, R.id.rel_describe, R.id.goods_descrip, "三吨电动叉车");
        typeAndConfirm(desk, R.id.rel_tag, R.id.goods_bar_code, "6900001");
        host.gateway.setReply("attribute.selectAttributeByCategory", "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        RcDesk.attribute(host, desk, "载重", "3");
        RcDesk.label(host, desk, "搬运");

        // A few bytes written to the app's files directory serve as the photo the gallery returns.
        File photo = new File(AppHost.app().getFilesDir(), "tool.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_picture));
        host.settle();
        // The upload area opens a popup; its gallery button starts the picker activity for a
        // result.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_upload));
        AppHost.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_gallery));
        ShadowActivity.IntentForResult picker = shadowOf(desk).getNextStartedActivityForResult();
        // The picker's answer is delivered by hand: RESULT_OK with the file path under
        // key_select_image_path.
        shadowOf(desk).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        // Confirming the picture page returns to the tool form, checked next, so "complete" is
        // tapped on the right page.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateToolsFragment);

        // Here "complete" sends the upload first; after its failure the wait dialog must be
        // closed, the upload_pic_fail toast shown and no save request sent at all.
        RcDesk.complete(desk, R.id.goods_scroll);
        host.awaitReply("uploads");
        host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(desk.getString(R.string.upload_pic_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(host.gateway.getRequests(SAVE).isEmpty());
    }
}
