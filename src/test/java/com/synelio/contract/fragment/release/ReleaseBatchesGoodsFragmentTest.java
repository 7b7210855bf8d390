/*
 * Tests the batch-rules screen reached from a resumed draft's goods row. The first test fills the
 * form through picker dialogs, a brand list and two adjust fields. It checks that a value breaking
 * the loaded check pattern disables confirm, then inspects every batchSubmit parameter. The second
 * test makes the adjust-way load fail and checks that back leaves the screen. The pick and
 * firstPicker helpers drive the wheel dialogs that the picker rows open.
 */
package com.synelio.contract.fragment.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.ReleaseDraft;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The goods row of a resumed draft opens the batch rules, which load the owner's price types and the adjust ways; brands, base price and checked adjust values go to batchSubmit, then the screen waits for the goods. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseBatchesGoodsFragmentTest {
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
    public void batchRulesSubmitBrandsWithAdjustments() throws Exception {
        // A single price type, so index 0 in the price picker selects RETAIL, which comes back as
        // basePriceType.
        host.gateway.setReply("rs.getPriceType", "{\"code\":\"0\",\"data\":[{\"priceTypeCode\":\"RETAIL\",\"priceTypeName\":\"零售价\"}]}");
        // One price way, percent, with direction up, whose check allows one or two digits. For
        // example "120" has three digits and fails ^\d{1,2}$, so its msg replaces the field title
        // and confirm is disabled, while "12" passes. The qty side has the single way actual_qty
        // with a percent option.
        host.gateway.setReply("templateInstance.getAdjustWayByPriceAndQty", "{\"code\":\"0\",\"data\":{"
                + "\"publishPrice\":[{\"code\":\"percent\",\"name\":\"按比例\",\"unit\":\"%\",\"function\":[{\"code\":\"up\",\"name\":\"上调\","
                + "\"check\":[{\"regular\":\"^\\\\d{1,2}$\",\"msg\":\"请输入两位以内整数\"}]}]}],"
                + "\"publishQty\":[{\"code\":\"actual_qty\",\"name\":\"实际库存\",\"actualQty\":[{\"code\":\"percent\",\"name\":\"按比例\",\"unit\":\"%\","
                + "\"function\":[{\"code\":\"pct\",\"name\":\"比例\",\"check\":[{\"regular\":\"^\\\\d{1,3}$\",\"msg\":\"请输入整数\"}]}]}]}]}}");
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"青花\",\"白瓷\"]}");
        host.gateway.setReply("pbResource.batchSubmit", "{\"code\":\"0\",\"data\":\"pb-7\"}");
        MainActivity desk = ReleaseDraft.open(host);
        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("rs.getPriceType");
        // The price types are requested for owner 11, the same owner the brand request carries
        // later.
        assertEquals("11", host.gateway.getLastRequest("rs.getPriceType").params.get("ownerUkid"));
        host.awaitReply("templateInstance.getAdjustWayByPriceAndQty");
        assertEquals("publish", host.gateway.getLastRequest("templateInstance.getAdjustWayByPriceAndQty").params.get("type"));
        assertTrue(desk.peekFragment() instanceof ReleaseBatchesGoodsFragment);
        assertEquals(ReleaseDraft.PB, desk.peekFragment().getArguments().getString("pbUkid"));

        View form = desk.peekFragment().getView();
        // confirm is held once, and its enabled state is checked as the adjust value changes.
        Button confirm = (Button) form.findViewById(R.id.btn_confirm);
        // Index 0 of the goods-type picker is the choice sent later as selectProductWay 1.
        pick(desk, form.findViewById(R.id.rl_select_goods_type), 0);
        AppHost.tap(form.findViewById(R.id.rl_select_goods_content));
        host.awaitReply("relation.getBrands");
        assertEquals("11", host.gateway.getLastRequest("relation.getBrands").params.get("ownerUkid"));
        // Brand row 0 is selected, and the bar's first button returns to the rules with that
        // brand, which brandIdList must contain.
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.ll_item);
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.botton_action_bar)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ReleaseBatchesGoodsFragment);
        pick(desk, form.findViewById(R.id.rl_select_goods_price), 0);
        ((EditText) form.findViewById(R.id.et_stock_percent)).setText("50");
        ((EditText) form.findViewById(R.id.et_select_goods_price_type)).setText("120");
        assertEquals("请输入两位以内整数", ((TextView) form.findViewById(R.id.tv_select_goods_price_type_title)).getText().toString());
        // The message names the reason if confirm stays enabled.
        assertFalse("adjust value breaks its rule", confirm.isEnabled());
        ((EditText) form.findViewById(R.id.et_select_goods_price_type)).setText("12");
        assertTrue(confirm.isEnabled());

        AppHost.tap(confirm);
        host.awaitReply("pbResource.batchSubmit");
        GatewayStandIn.Received submit = host.gateway.getLastRequest("pbResource.batchSubmit");
        assertEquals(ReleaseDraft.PB, submit.params.get("pbUkid"));
        assertEquals("1", submit.params.get("selectProductWay"));
        assertTrue(submit.params.get("brandIdList"), submit.params.get("brandIdList").contains("青花"));
        // The price picker's index 0 choice is sent as basePriceType.
        assertEquals("RETAIL", submit.params.get("basePriceType"));
        assertEquals("percent", submit.params.get("priceAdjustWay"));
        assertEquals("up", submit.params.get("priceAdjustDirection"));
        assertEquals("12", submit.params.get("priceAdjustValue"));
        assertEquals("50", submit.params.get("qtyAdjustValue"));
        // After submitting, the screen moves to the loading fragment that waits for the goods.
        assertTrue(desk.peekFragment() instanceof ReleaseBatchesLoaddingFragment);
    }

    /** The adjust ways fail to load, so nothing was set up to compare: back leaves the rules at once. */
    @Test
    public void backBeforeAdjustWaysLoadLeaves() throws Exception {
        host.gateway.setReply("rs.getPriceType", "{\"code\":\"0\",\"data\":[{\"priceTypeCode\":\"RETAIL\",\"priceTypeName\":\"零售价\"}]}");
        // A reply with code 1 makes the adjust-way load fail.
        host.gateway.setReply("templateInstance.getAdjustWayByPriceAndQty", "{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        MainActivity desk = ReleaseDraft.open(host);
        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("templateInstance.getAdjustWayByPriceAndQty");
        assertTrue(desk.peekFragment() instanceof ReleaseBatchesGoodsFragment);

        // Back is pressed right after the failed load, and settle lets the fragment transaction
        // run before the top fragment is checked.
        desk.onBackPressed();
        host.settle();
        assertFalse(desk.peekFragment() instanceof ReleaseBatchesGoodsFragment);
    }

    /** Opens a picker row, turns its wheel to index and confirms. */
    private void pick(MainActivity desk, View row, int index) {
        // The row tap opens a dialog; the latest dialog's first wheel is set to index and
        // confirmed by its confirm text.
        AppHost.tap(row);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstPicker(dialog).setValue(index);
        ContractDesk.click(dialog, desk.getString(R.string.widgets2_confirm));
        host.settle();
    }

    /**
     * Searches depth first in child order and may return the view itself. It returns the first
     * NumberPicker found and null if there is none, in which case pick fails with a
     * NullPointerException.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
