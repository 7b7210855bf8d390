/*
 * Creates a goods item end to end through the four steps of CREATE_H_GOODS against stubbed
 * replies. The category stub is swapped between levels: first the non-leaf 食品 (metaCategoryUkid
 * m1), then the leaf 饼干, whose ukid c22 feeds both the SPU save and the attribute lookup. Ids
 * returned by one call feed the next: SPU id 77 goes to rs.insertOrUpdate, and SKU ukid s88 from
 * addSkuList goes to finishAddSku. The ATTRIBUTES stub is empty for step 2 and is replaced with
 * two attributes before step 3.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.Map;

/**
 * The task card CREATE_H_GOODS opens step 1 of a new goods item; its category row
 * walks the unit's category tree down to a last-level category, which step 1 then shows; a gallery
 * picture (uploaded), a name and a checked code complete step 1, whose Next saves the SPU
 * (createGood.addOrUpdateSpu) and opens step 2, whose Next (no attributes for the category) saves
 * the properties (rs.insertOrUpdate) and opens step 3; one value on each spec axis gives one SKU on
 * step 4, whose details (unit, barcode) are saved (createGood.addSkuList), and Next finishes the
 * goods item (createGood.finishAddSku) on the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionCommodityCategoriesFagmentTest {
    /**
     * Gateway method names for each call in the flow, in the order the steps use them.
     */
    private static final String CATEGORIES = "category.selectCategory";
    private static final String CODE_CHECK = "RsDefined.existedCode";
    private static final String SPU = "createGood.addOrUpdateSpu";
    private static final String ATTRIBUTES = "attributeRelation.listAttributesWithRulesAndConstraints";
    private static final String PROPERTIES = "rs.insertOrUpdate";
    private static final String SKUS = "createGood.addSkuList";
    private static final String FINISH = "createGood.finishAddSku";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void createsGoodsItem() throws Exception {
        // Level 1 with leafNode 0: tapping it opens the next level rather than choosing it.
        host.gateway.setReply(CATEGORIES, "{\"code\":\"0\",\"data\":[{\"name\":\"食品\",\"level\":\"1\",\"leafNode\":\"0\",\"source\":\"0\","
                + "\"categoryUkid\":\"c1\",\"metaCategoryUkid\":\"m1\",\"categoryTreeUkid\":\"t1\"}]}");
        // Opened as a task card, not as a desk function, so step 1 is on top straight away.
        MainActivity desk = RcDesk.task(host, "CREATE_H_GOODS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsFirstToFillBasicInformationFragment);
        AppHost.tap(desk.findViewById(R.id.rl_category_of_goods));
        host.awaitReply(CATEGORIES);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectionCommodityCategoriesFagment);
        // The category tree is requested with the business unit sent as businessId.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(CATEGORIES).params.get("businessId"));

        // The stub is swapped before 食品 is tapped. The child request, sent with
        // parentMetaCategoryUkid m1, therefore gets the leaf 饼干 (leafNode 1), and tapping 饼干
        // returns to step 1.
        host.gateway.setReply(CATEGORIES, "{\"code\":\"0\",\"data\":[{\"name\":\"饼干\",\"level\":\"2\",\"leafNode\":\"1\",\"source\":\"0\","
                + "\"categoryUkid\":\"c22\",\"metaCategoryUkid\":\"m22\",\"categoryTreeUkid\":\"t1\"}]}");
        RcDesk.pause(host);
        RcDesk.tap(desk, "食品");
        host.awaitReply(CATEGORIES);
        assertEquals("m1", host.gateway.getLastRequest(CATEGORIES).params.get("parentMetaCategoryUkid"));
        RcDesk.tap(desk, "饼干");
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsFirstToFillBasicInformationFragment);
        // The chosen path is shown as the parent and child names joined by a slash.
        assertEquals("食品/饼干", ((TextView) desk.findViewById(R.id.text_category)).getText().toString());

        File photo = new File(AppHost.app().getFilesDir(), "biscuit.jpg");
        // Only a few bytes starting with a JPEG marker are written; the url later checked in the
        // SPU save comes from the upload reply's fullPath.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        host.gateway.setReply("uploads", "{\"code\":\"0\",\"data\":[{\"name\":\"b.jpg\",\"path\":\"img/b.jpg\",\"fullPath\":\"http://img.example/b.jpg\"}]}");
        RcDesk.tap(desk, "+");
        // The + tap starts SelectImageActivity for a result. That result is fed back directly,
        // with the file path under key_select_image_path, and the upload follows.
        ShadowActivity.IntentForResult picker = shadowOf(desk).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("SelectImageActivity"));
        shadowOf(desk).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        host.awaitReply("uploads");
        assertEquals("item", host.gateway.getLastRequest("uploads").query.get("type"));
        EditText name = RcDesk.field(desk, desk.getString(R.string.rc_finger_goods_name));
        EditText code = RcDesk.field(desk, desk.getString(R.string.rc_finger_goods_code));
        name.setText("苏打饼干");
        code.setText("6901234");
        // Focusing the code field and then moving focus to the name is what sends the
        // RsDefined.existedCode check for 6901234.
        assertTrue(code.requestFocus());
        name.requestFocus();
        host.awaitReply(CODE_CHECK);
        assertEquals("6901234", host.gateway.getLastRequest(CODE_CHECK).params.get("identifyCode"));
        // The SPU save (returning id 77), the empty attribute list and the unit replies are
        // stubbed before Next, because steps 1 to 4 run them without further setup.
        host.gateway.setReply(SPU, "{\"code\":\"0\",\"data\":77}");
        host.gateway.setReply(ATTRIBUTES, "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply("CmUnit.selectUnitNames", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitName\":\"袋\",\"unitUkid\":\"u9\"}]}}");
        host.gateway.setReply("group.getOrInsert", "{\"code\":\"0\",\"data\":{\"unitGroupUkid\":\"g9\"}}");
        // With category, picture, name and checked code in place, Next is expected to be enabled.
        assertTrue(desk.findViewById(R.id.next).isEnabled());
        AppHost.tap(desk.findViewById(R.id.next));
        host.awaitReply(SPU);
        Map<String, String> spu = host.gateway.getLastRequest(SPU).params;
        assertEquals("苏打饼干", spu.get("spuName"));
        assertEquals("6901234", spu.get("spuCode"));
        assertEquals("c22", spu.get("categoryUkid"));
        // spuUrlMapList is a serialized string, so it is checked only for containing the upload's
        // fullPath.
        assertTrue(spu.get("spuUrlMapList"), spu.get("spuUrlMapList").contains("http://img.example/b.jpg"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsSecondSettingPropertiesAndLabelsFragment);

        // settle lets step 2 send its attribute request. Its relationUkid is the leaf category
        // c22, and the empty reply leaves step 2 with no attributes to fill.
        host.settle();
        assertEquals("c22", host.gateway.getLastRequest(ATTRIBUTES).params.get("relationUkid"));
        // The two-attribute reply is set only now, so that step 3's lookup gets it. 口味 (classify
        // 1) and 规格 (classify 0) each get an input field found by the add_classify_input prompt
        // plus the attribute name.
        host.gateway.setReply(ATTRIBUTES, "{\"code\":\"0\",\"data\":[{\"classify\":\"1\",\"attributeName\":\"口味\",\"attributeUkid\":\"a1\"},"
                + "{\"classify\":\"0\",\"attributeName\":\"规格\",\"attributeUkid\":\"a2\"}]}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.next));
        host.awaitReply(PROPERTIES);
        // The SPU id 77 from step 1's reply is sent as the string "77" to save the properties.
        assertEquals("77", host.gateway.getLastRequest(PROPERTIES).params.get("spuUkid"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsThirdToFillSpecificationsOfTheGoodsFragment);

        host.awaitReply(ATTRIBUTES);
        // One value for each attribute gives exactly one SKU, which step 4 lists under the text
        // 200g.
        RcDesk.field(desk, desk.getString(R.string.add_classify_input) + "口味").setText("原味");
        RcDesk.field(desk, desk.getString(R.string.add_classify_input) + "规格").setText("200g");
        assertTrue(desk.peekFragment().getView().findViewById(R.id.bt_next).isEnabled());
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_next));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsFourthAddBarCodeImagesFragment);
        RcDesk.tap(desk, "200g");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SkuDetailsFragment);
        RcDesk.pause(host);
        // The unit row on SkuDetails opens SelectUnit; picking 袋 (u9) then triggers
        // group.getOrInsert.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_company_of_goods));
        host.awaitReply("CmUnit.selectUnitNames");
        RcDesk.pick(desk, "袋");
        host.awaitReply("group.getOrInsert");
        RcDesk.field(desk, desk.getString(R.string.rc_finger_bar_code)).setText("6901234001");
        // The SKU save reply's skuUkids entry, s88, is what finishAddSku later sends.
        host.gateway.setReply(SKUS, "{\"code\":\"0\",\"data\":{\"skuUkids\":[\"s88\"]}}");
        RcDesk.pause(host);
        assertTrue(desk.peekFragment().getView().findViewById(R.id.bt_save).isEnabled());
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_save));
        host.awaitReply(SKUS);
        // skuRsDefineds is a JSON array. Its first entry carries the picked unit u9, the barcode,
        // and attributeItems, where index 1 holds 200g, the value typed for 规格.
        JSONObject sku = JSON.parseArray(host.gateway.getLastRequest(SKUS).params.get("skuRsDefineds")).getJSONObject(0);
        assertEquals("u9", sku.getString("unitUkid"));
        assertTrue(sku.toString(), sku.toString().contains("6901234001"));
        assertEquals("200g", sku.getJSONArray("attributeItems").getJSONObject(1).getString("attributeValue"));
        // Saving the SKU returns to step 4 rather than leaving the flow.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsFourthAddBarCodeImagesFragment);

        host.gateway.setReply(FINISH, "{\"code\":\"0\",\"data\":{\"spuName\":\"苏打饼干\",\"categoryName\":\"饼干\",\"skuSize\":1}}");
        assertTrue(desk.peekFragment().getView().findViewById(R.id.next).isEnabled());
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.next));
        host.awaitReply(FINISH);
        // The collected SKU ukids are sent as a JSON array string.
        assertEquals("[\"s88\"]", host.gateway.getLastRequest(FINISH).params.get("skuUkids"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SuccessCommodityInformationFragment);
    }
}
