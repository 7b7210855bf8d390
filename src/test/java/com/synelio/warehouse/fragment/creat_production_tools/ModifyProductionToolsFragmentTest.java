/*
 * Checks the editable production-tools flow from the MODIFY_PROD_TOOLS tile. It covers the tool
 * list, the edit page for an ordinary tool, and the device page for a tool whose metaCategoryCode
 * is NT_ACS. It also covers the Finish save sent to item.updateAbstractObject. Most edit checks
 * reach the page through openTool, which sets the list and detail replies and taps the only row;
 * the access-device test builds its own list. The last test writes a ModifySaveItemBean through a
 * Parcel and reads it back.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.RcDesk;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** Fn MODIFY_PROD_TOOLS → my production tools; a tool's edit page (under its loading screen until the reply) saves it with Finish, a door-access device opens its device page. */
@RunWith(RobolectricTestRunner.class)
public class ModifyProductionToolsFragmentTest {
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
     * TOOLS and DETAIL are the same methods the info view uses; UPDATE is the save.
     */
    private static final String TOOLS = "imAbstractObject.selectAbstractObjectNameQty";
    private static final String DETAIL = "imAbstractObject.selectItemDetailForEdit";
    private static final String UPDATE = "item.updateAbstractObject";

    @Test
    public void editToolsOpensToolOrAccessDevicePage() throws Exception {
        // Row 0 has no metaCategoryCode and opens the edit page; row 1 has NT_ACS and opens the
        // access-device page.
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":77,\"abstractObjectName\":\"叉车\",\"productionRealityQty\":3},"
                + "{\"abstractObjectUkid\":78,\"abstractObjectName\":\"东门闸机\",\"productionRealityQty\":1,\"metaCategoryCode\":\"NT_ACS\"}]}");
        // The detail carries a picture URL, two attributes and a category ukid; the row check
        // below expects both attribute rows to be whole.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"unitName\":\"台\",\"mediaList\":[{\"relatedUrl\":\"file:///tool.png\"}],\"attributeList\":[{\"attributeName\":\"颜色\",\"attributeValue\":\"红色\"},{\"attributeName\":\"载重\",\"attributeValue\":\"2吨\"}],\"category\":{\"categoryUkid\":5}}}");
        MainActivity desk = WhDesk.function(host, "MODIFY_PROD_TOOLS");
        host.awaitReply(TOOLS);
        assertTrue(desk.peekFragment() instanceof ModifyProductionToolsFragment);
        assertTrue(host.gateway.getLastRequest(TOOLS).params.get("ownerUkidList").contains(TaskDesk.BU));
        assertTrue(WhDesk.texts(desk).contains("叉车"));

        ListView tools = (ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools);
        AppHost.tap(AppHost.row(tools, 0).findViewById(R.id.ll_content));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ModifyProductionToolsToConfirmPageFragment);
        assertEquals("77", desk.peekFragment().getArguments().getString("abstractObjectUkid"));
        host.awaitReply(DETAIL);
        // This is checked only after DETAIL is answered, when the loading text must be gone.
        assertFalse("the form is under its loading screen", WhDesk.texts(desk).contains(desk.getString(R.string.widgets2_state_loading)));
        RecyclerView attributes = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        WhDesk.wholeRows(attributes); // each attribute's row whole at open
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bottom_action)).getBtn(0)); // Finish
        host.awaitReply(UPDATE);
        // The save from the edit page carries cardType UPDATE_H_TOOLS.
        assertEquals("UPDATE_H_TOOLS", host.gateway.getLastRequest(UPDATE).params.get("cardType"));
        assertTrue(desk.peekFragment() instanceof SuccessfulOperationFragment);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_continue));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ModifyProductionToolsFragment);

        // The list is looked up again after Continue instead of reusing the reference from before
        // the edit page opened.
        tools = (ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools);
        AppHost.tap(AppHost.row(tools, 1).findViewById(R.id.ll_content));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ModifyAccessControlFragment);
        // The device page receives ukid 78 as a string, the same way the edit page does.
        assertEquals("78", desk.peekFragment().getArguments().getString("abstractObjectUkid"));
    }

    @Test
    public void toolWithoutPictureAndUnsetMultiChoiceOpens() throws Exception {
        // The detail has an empty mediaList and one attribute with a constraint but no value; the
        // page must still open and show the attribute name and the unit.
        MainActivity desk = openTool("{\"unitName\":\"台\",\"mediaList\":[],\"attributeList\":[{\"attributeName\":\"用途\","
                + "\"constraintConditions\":[{\"constraintType\":\"4\",\"constraintValue\":\"4\"}]}]}");
        assertTrue(desk.peekFragment() instanceof ModifyProductionToolsToConfirmPageFragment);
        assertTrue(WhDesk.texts(desk).toString(), WhDesk.texts(desk).contains("用途"));
        assertTrue(WhDesk.texts(desk).contains("台"));
    }

    @Test
    public void editToolSavesTheChosenUnit() throws Exception {
        // unitUkid 3 is the tool's current unit, and the test then picks a different one.
        MainActivity desk = openTool("{\"unitName\":\"台\",\"unitUkid\":3,\"mediaList\":[{\"relatedUrl\":\"file:///tool.png\"}],\"attributeList\":[],\"category\":{\"categoryUkid\":5}}");
        // The unit list returns unitUkid as the string "9", while the saved JSON is expected to
        // hold it as the number 9.
        host.gateway.setReply("CmUnit.selectUnitNames", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitName\":\"箱\",\"unitUkid\":\"9\"}]}}");
        // Tapping the unit row asks CmUnit.selectUnitNames for the choices, and RcDesk.pick then
        // picks one by its name.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_department_unit));
        host.awaitReply("CmUnit.selectUnitNames");
        RcDesk.pick(desk, "箱");
        host.settle();
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bottom_action)).getBtn(0)); // Finish
        host.awaitReply(UPDATE);
        // imAbstractObject is the whole tool as one JSON string, so the check searches its text.
        assertTrue(host.gateway.getLastRequest(UPDATE).params.get("imAbstractObject").contains("\"unitUkid\":9"));
    }

    @Test
    public void accessDeviceSavesTheChosenSpecialValue() throws Exception {
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":78,\"abstractObjectName\":\"东门闸机\",\"productionRealityQty\":1,\"metaCategoryCode\":\"NT_ACS\"}]}");
        // The attribute currently holds red with its alias; special.get lists red at index 0 and
        // blue at index 1.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"attributeList\":[{\"attributeName\":\"颜色\",\"attributeUkid\":4,\"attributeRelationUkid\":12,"
                + "\"attributeValue\":\"red\",\"attributeValueAlias\":\"红色\"}],\"category\":{\"categoryUkid\":5}}}");
        host.gateway.setReply("special.get", "{\"code\":\"0\",\"data\":[{\"value\":\"red\",\"valueAlias\":\"红色\"},{\"value\":\"blue\",\"valueAlias\":\"蓝色\"}]}");
        MainActivity desk = WhDesk.function(host, "MODIFY_PROD_TOOLS");
        host.awaitReply(TOOLS);
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools), 0).findViewById(R.id.ll_content));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof ModifyAccessControlFragment);
        ViewGroup attributes = (ViewGroup) desk.peekFragment().getView().findViewById(R.id.ll_attribute);
        // Tapping the attribute's right-hand part loads the special values into a picker dialog.
        AppHost.tap(attributes.getChildAt(0).findViewById(R.id.ll_right));
        host.awaitReply("special.get");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Setting the picker to 1 chooses blue, the second special value, and confirm applies it.
        CardDeskHost.first(picker, NumberPicker.class).setValue(1);
        AppHost.tap(CardDeskHost.withText(picker, desk.getString(R.string.widgets2_confirm)));
        // The device page's Finish button sits on base_fragment_bottom_action_bar, not on
        // bottom_action as it does on the edit page.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0)); // Finish
        host.awaitReply(UPDATE);
        String saved = host.gateway.getLastRequest(UPDATE).params.get("imAbstractObject");
        // The save holds the value blue rather than its alias.
        assertTrue(saved, saved.contains("\"attributeValue\":\"blue\""));
    }

    @Test
    public void saveBeanKeepsCardTypeAndPicturesThroughParcel() {
        ModifySaveItemBean bean = new ModifySaveItemBean();
        bean.setName("叉车");
        bean.setCardType("UPDATE_H_TOOLS");
        ModifyRequestBean picture = new ModifyRequestBean();
        picture.setRelatedUrl("file:///tool.png");
        bean.setMediaList(new ArrayList<>(Collections.singletonList(picture)));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean, 0);
        // The position is reset to 0 so that reading starts where writeParcelable began.
        parcel.setDataPosition(0);
        // The bean's own class loader lets readParcelable find ModifySaveItemBean's creator.
        ModifySaveItemBean read = parcel.readParcelable(ModifySaveItemBean.class.getClassLoader());
        // The parcel is recycled once it has been read; the checks after it use only the bean that
        // was read.
        parcel.recycle();
        assertEquals("叉车", read.getName());
        assertEquals("UPDATE_H_TOOLS", read.getCardType());
        assertEquals("file:///tool.png", read.getMediaList().get(0).getRelatedUrl());
    }

    /**
     * Opens the edit page for one ordinary tool (ukid 77, no metaCategoryCode) whose detail is the
     * given JSON, and returns once DETAIL has been answered.
     */
    private MainActivity openTool(String detail) throws Exception {
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":77,\"abstractObjectName\":\"叉车\",\"productionRealityQty\":3}]}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":" + detail + "}");
        MainActivity desk = WhDesk.function(host, "MODIFY_PROD_TOOLS");
        host.awaitReply(TOOLS);
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools), 0).findViewById(R.id.ll_content));
        host.awaitReply(DETAIL);
        return desk;
    }
}
