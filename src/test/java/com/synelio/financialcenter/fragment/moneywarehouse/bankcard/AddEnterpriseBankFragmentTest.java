/*
 * Fills and submits the bank-card binding form through its pickers, with every gateway reply set
 * before the desk starts. find and row search view trees depth-first for a view by type and text.
 * pick waits until the wanted row appears, collects the names listed, then taps that row, so the
 * city picker can be checked level by level. The test covers the branch tip shown too early, the
 * disabled button for a short card number, each field of the bind request, and that a second desk
 * launch fetches no areas for an unchanged version.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The BIND_BANK_CARD function binds a company card: bank, city and branch picked, number checked. The
 * city picker lists the areas that the desk loaded from the gateway at its start (once per area version).
 */
@RunWith(RobolectricTestRunner.class)
public class AddEnterpriseBankFragmentTest {
    /**
     * Bind method; its last request holds the card fields checked at the end.
     */
    private static final String BIND = "acBinding.bindBankInfo";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The first view under root of the type (and text, when given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Parent before children, so a match on root wins over any below it; text is compared only
        // when given, and with null any view of the type matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first child subtree that holds a match ends the search, so earlier children
                // win.
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names the picker lists, then a user's tap on the row named text. */
    private List<String> pick(ListView list, String text) {
        // Waits because the list fills after the picker opens; without it, the names could be read
        // from an empty list.
        host.await(() -> row(list, text) != null);
        List<String> names = new ArrayList<>();
        // Reads only the rows present as children of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.addAll(AppHost.texts(list.getChildAt(i)));
        }
        // The tap goes by adapter position, converted from the found row view.
        AppHost.tapItem(list, list.getPositionForView(row(list, text)));
        return names;
    }

    /**
     * Returns the child row holding a TextView with exactly that text, or null.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bindBankCard() throws Exception {
        // Area version v7 and a small tree: two level-1 areas under parent 0 and one level-2 area
        // under each.
        host.gateway.setReply("register.icArea.getVersion", "{\"code\":\"0\",\"data\":\"v7\"}");
        host.gateway.setReply("register.icArea.listAllAreas", "{\"code\":\"0\",\"data\":[{\"AREA_ID\":\"32\",\"AREA_NAME\":\"江苏\",\"AREA_LEVEL\":\"1\",\"PARENT_AREA_ID\":\"0\"},"
                + "{\"AREA_ID\":\"33\",\"AREA_NAME\":\"浙江\",\"AREA_LEVEL\":\"1\",\"PARENT_AREA_ID\":\"0\"},{\"AREA_ID\":\"3201\",\"AREA_NAME\":\"南京\",\"AREA_LEVEL\":\"2\",\"PARENT_AREA_ID\":\"32\"},"
                + "{\"AREA_ID\":\"3301\",\"AREA_NAME\":\"杭州\",\"AREA_LEVEL\":\"2\",\"PARENT_AREA_ID\":\"33\"}]}");
        host.gateway.setReply("auth.checkAuthority", "{\"code\":\"0\",\"data\":true}");
        host.gateway.setReply("acBinding.getsBankType", "{\"code\":\"0\",\"data\":[{\"bankUkid\":3,\"bankName\":\"工商银行\"}]}");
        host.gateway.setReply("acBinding.getsBankInfo", "{\"code\":\"0\",\"data\":[{\"subbankUkid\":88,\"subbankName\":\"城东支行\"}]}");
        MainActivity desk = FinanceDesk.open(host);
        host.awaitReply("register.icArea.getVersion");
        // The desk fetches the version and then all areas at start, before any function is opened.
        host.awaitReply("register.icArea.listAllAreas");
        FinanceDesk.openFunction(host, desk, "BIND_BANK_CARD", "bu-1");
        host.awaitReply("auth.checkAuthority");
        // The function is gated by an authority check for this operation type.
        assertEquals("BIND_BANK_CARD", host.gateway.getLastRequest("auth.checkAuthority").params.get("operationType"));
        assertTrue(desk.peekFragment() instanceof AddEnterpriseBankFragment);
        View form = desk.peekFragment().getView();

        // Tapping the branch row before bank and city are picked only shows the binding tip toast.
        AppHost.tap(form.findViewById(R.id.rel_bank_branch));
        assertEquals(desk.getString(R.string.financial_center_bindingtips), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_account_name)).setText("东仓有限公司");
        EditText number = (EditText) form.findViewById(R.id.edt_card_number);
        number.setText("62220212");
        AppHost.tap(form.findViewById(R.id.rel_bank_name));
        host.awaitReply("acBinding.getsBankType");
        // Confirming the bank dialog as it opens takes the one bank listed.
        AppHost.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, desk.getString(R.string.widgets2_confirm)));
        AppHost.tap(form.findViewById(R.id.rel_bank_city));
        ListView areas = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        // Level 1 lists only the areas under parent 0; after a pick, the same list shows only that
        // area's children, here the one with parent 32.
        assertEquals(Arrays.asList("江苏", "浙江"), pick(areas, "江苏"));
        assertEquals(Arrays.asList("南京"), pick(areas, "南京"));
        // The city row shows the two picked names joined without a separator.
        assertEquals("江苏南京", ((TextView) form.findViewById(R.id.tv_bank_city)).getText().toString());

        AppHost.tap(form.findViewById(R.id.rel_bank_branch));
        host.awaitReply("acBinding.getsBankInfo");
        // Branches are looked up by the picked city's name.
        assertEquals("南京", host.gateway.getLastRequest("acBinding.getsBankInfo").params.get("cityName"));
        RecyclerView branches = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        AppHost.tap(AppHost.row(branches, 0).findViewById(R.id.rel_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof AddEnterpriseBankFragment);
        assertEquals("城东支行", ((TextView) form.findViewById(R.id.tv_bank_branch)).getText().toString());
        // The number typed earlier has 8 digits, which keeps confirm disabled even though every
        // picker is done.
        assertFalse("a number under 14 digits", form.findViewById(R.id.confirm_btn).isEnabled());

        number.setText("6222021234567890");
        assertTrue(form.findViewById(R.id.confirm_btn).isEnabled());
        AppHost.tap(form.findViewById(R.id.confirm_btn));
        host.awaitReply(BIND);
        GatewayStandIn.Received bind = host.gateway.getLastRequest(BIND);
        assertEquals("6222021234567890", bind.params.get("cardNo"));
        assertEquals("东仓有限公司", bind.params.get("accountName"));
        assertEquals("bu-1", bind.params.get("businessId"));
        // Ukids 88 and 3 come from the picked branch and bank; String.valueOf accepts either a
        // numeric or a text form.
        assertEquals("88", String.valueOf(bind.params.get("subbankUkid")));
        assertEquals("3", String.valueOf(bind.params.get("bankUkid")));
        assertTrue(desk.peekFragment() instanceof AddSuccessFragment);

        // A second launch checks the version again but must not fetch the areas again for the same
        // v7.
        host.launch(new Intent(AppHost.app(), MainActivity.class));
        host.awaitReply("register.icArea.getVersion");
        // The count covers the whole test, so exactly one request means only the first launch
        // fetched the areas.
        assertEquals("the same area version is not loaded again", 1, host.gateway.getRequests("register.icArea.listAllAreas").size());
    }
}
