/*
 * Opens the purchase order list for order po-3 in a chosen approval status, then its details, and
 * checks the actions each status offers. openOrder sets every reply needed to reach the details
 * page. Status 20 offers immediate effect; status 10 offers resubmission and editing the goods.
 * Helpers search the view tree for shown views only: tapText taps a text view by exact text,
 * shownList finds the first shown list, and tapRowItem taps an item in one of that list's rows
 * once the row exists.
 */
package com.synelio.contract.fragment.documents.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.fragment.documents.create.ChooseGoodsFragment;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


/** CREATE_PURCHASE_ORDERS_MODIFY lists purchase orders; one in approval is made effective at once; a rejected one's goods are added to. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderListFragmentTest {
    private static final String LIST = "manualOrderService.getOrderList";
    private static final String EFFECT = "manualOrderService.approvalIsEffect";
    private static final String GOODS = "manualOrderService.getSelectProductList";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The order's status label in its details block. */
    private static String status(MainActivity desk) {
        return ContractDesk.rowText(desk.peekFragment().getView(), R.id.order_status);
    }

    /** A user's tap on the shown view under root whose text is text. */
    private static boolean tapText(View root, String text) {
        // Searches depth-first in child order. Only shown TextViews whose whole text equals text
        // match, including buttons, which are TextViews. The first match is tapped and ends the
        // search; false means nothing matched, so callers assert the result.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            AppHost.tap(root);
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static ListView shownList(View root) {
        // Returns the first shown ListView in depth-first order, or null; hidden lists are skipped
        // so the one on screen is used.
        if (root.isShown() && root instanceof ListView) {
            return (ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = shownList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user's tap on the view itemId of the order row at position (laid out on the screen). */
    private static void tapRowItem(AppHost host, MainActivity desk, int position, int itemId) {
        ListView list = shownList(desk.peekFragment().getView());
        host.await(() -> AppHost.row(list, position) != null); // the list lays the row out late
        AppHost.tap(AppHost.row(list, position).findViewById(itemId));
        host.settle();
    }

    /** The purchase order list (one order po-3 in the given approval status) and the order's details. */
    private MainActivity openOrder(int approvalStatus) throws Exception {
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":\"1\"}}");
        host.gateway.setReply("pageFilterConditionService.getPageFilterCondition", "{\"code\":\"0\",\"data\":[]}");
        // approvalStatus is spliced in as a number; supplierBusinessId sup-1 is what the goods
        // picker later receives as businessUnitId.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"po-3\","
                + "\"businessName\":\"顺丰食品\",\"approvalStatus\":" + approvalStatus + ",\"totalFee\":\"88.00\",\"supplierBusinessId\":\"sup-1\"}]}}");
        host.gateway.setReply("manualOrderService.getOrderDetaile", "{\"code\":\"0\",\"data\":{\"supplierBusinessName\":\"顺丰食品\","
                + "\"demanderBusinessName\":\"东仓\",\"payType\":\"orderPay\",\"consigneeName\":\"张三\",\"consigneePhone\":\"13800000000\",\"address\":\"东路1号\"}}");
        // One product, 10 at price 2 for a total of 20, serves both the details page and the goods
        // list.
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"spuQtyCount\":10,\"totalFee\":\"20\",\"list\":[{\"itemName\":\"矿泉水\",\"productSpecs\":[{\"attr\":\"550ml\",\"price\":\"2\",\"qty\":\"10\"}]}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS_MODIFY");
        host.awaitReply(LIST);
        // String.valueOf compares the type as text, so either a number or the string "10" passes.
        assertEquals("10", String.valueOf(host.gateway.getLastRequest(LIST).params.get("type")));
        assertTrue(desk.peekFragment() instanceof PurchaseOrderListFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("顺丰食品"));

        // Row 0 is po-3; opening it requests the details and then the goods, both awaited before
        // the details page is checked.
        tapRowItem(host, desk, 0, R.id.rl_item);
        host.awaitReply("manualOrderService.getOrderDetaile");
        host.awaitReply(GOODS);
        assertEquals("po-3", host.gateway.getLastRequest("manualOrderService.getOrderDetaile").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof PurchaseOrderDetailsFragment);
        return desk;
    }

    @Test
    public void makeOrderInApprovalEffective() throws Exception {
        MainActivity desk = openOrder(20);
        assertEquals(desk.getString(R.string.inexamination_and_approval), status(desk));
        // the header's labels read as their words (AlignedTextUtils spaces them with a hidden filler); the bar's three buttons read apart
        View page = desk.peekFragment().getView();
        // The filler character is stripped before each label is compared with its string resource.
        assertEquals(desk.getString(R.string.tv_order_status), ContractDesk.rowText(page, R.id.tv_order_status).replace("正", ""));
        assertEquals(desk.getString(R.string.for_the_goods), ContractDesk.rowText(page, R.id.supplier).replace("正", ""));
        assertEquals(desk.getString(R.string.by_acquiring), ContractDesk.rowText(page, R.id.demander).replace("正", ""));
        BottomActionBar bar = (BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar);
        List<String> words = Arrays.asList(desk.getString(R.string.bottom_approval_opinion), desk.getString(R.string.bottom_continue_approve),
                desk.getString(R.string.bottom_immediate_effect));
        assertEquals(words, Arrays.asList(bar.getBtn(0).getText().toString(), bar.getBtn(1).getText().toString(), bar.getBtn(2).getText().toString()));
        // The three labels are distinct, so tapText can find each button by its text alone.
        assertEquals(3, new HashSet<>(words).size());
        for (int i = 0; i < 3; i++) { // each word whole on one line, at one text size a character
            Button button = bar.getBtn(i);
            assertEquals(1, button.getLineCount());
            assertEquals(words.get(i), button.getLayout().getText().toString());
            // Treats each character as one text size wide: a four-character word at 40 px text
            // needs 160 px between the paddings.
            assertTrue(words.get(i) + " is cut", words.get(i).length() * button.getTextSize()
                    <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
        }

        // Tapping immediate effect first queries the approval status; the dialog's take-effect
        // choice then sends the effect request for po-3.
        assertTrue(tapText(desk.getWindow().getDecorView(), desk.getString(R.string.bottom_immediate_effect)));
        host.awaitReply("cmApprovalService.selectApprovalStatus");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(tapText(dialog, desk.getString(R.string.take_effect)));
        host.awaitReply(EFFECT);
        assertEquals("po-3", host.gateway.getLastRequest(EFFECT).params.get("contractUkid"));
        // After the effect request, the details page shows the effective status.
        assertEquals(desk.getString(R.string.became_effective), status(desk));
    }

    /** A rejected order resubmitted for specified approval is sent again before its approver is chosen. */
    @Test
    public void rejectedOrderResubmitsForSpecifiedApproval() throws Exception {
        // Status 10 is the rejected state, which offers resubmission.
        MainActivity desk = openOrder(10);
        assertTrue(tapText(desk.getWindow().getDecorView(), desk.getString(R.string.res_resubmit)));
        host.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Choosing specified approval sends submitAgain for po-3 before the approval start page
        // opens; that page is checked by its simple class name.
        assertTrue(tapText(sheet, desk.getString(R.string.specify_the_approval)));
        host.awaitReply("manualOrderService.submitAgain");
        assertEquals("po-3", host.gateway.getLastRequest("manualOrderService.submitAgain").params.get("contractUkid"));
        assertEquals("StartApprovalFragment", desk.peekFragment().getClass().getSimpleName());
    }

    /** A rejected order's goods list (ProductList) adds goods from its bottom bar. */
    @Test
    public void rejectedOrderGoodsListAddsGoods() throws Exception {
        MainActivity desk = openOrder(10);
        assertEquals(desk.getString(R.string.status_no_pass), status(desk));

        // The goods editor is an item in row 0 of the shown list on the details page; it opens the
        // goods list, which requests the goods for po-3.
        tapRowItem(host, desk, 0, R.id.purchasing_commodities_editor);
        host.awaitReply(GOODS);
        assertTrue(desk.peekFragment() instanceof ProductListFragment);
        assertEquals("po-3", host.gateway.getLastRequest(GOODS).params.get("contractUkid"));

        // Button 0 of the goods list opens the goods picker for this order.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChooseGoodsFragment);
        // The picker receives its origin, the order id and the supplier id taken from the list
        // reply.
        assertEquals("maintain", desk.peekFragment().getArguments().getString("from"));
        assertEquals("po-3", desk.peekFragment().getArguments().getString("contractUkid"));
        assertEquals("sup-1", desk.peekFragment().getArguments().getString("businessUnitId"));
    }
}
