package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.db.DbUtils;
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

import java.util.Arrays;

/** FC-07: the BIND_BANK_CARD function binds a company card: bank, city and branch picked, number checked. */
@RunWith(RobolectricTestRunner.class)
public class AddEnterpriseBankFragmentTest {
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

    private static AddressBean area(String id, String name, String level, String parent) {
        AddressBean bean = new AddressBean();
        bean.setAREA_ID(id);
        bean.setAREA_NAME(name);
        bean.setAREA_LEVEL(level);
        bean.setPARENT_AREA_ID(parent);
        return bean;
    }

    /** The first view under root of the type (and text, when given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickFirst(ListView list) {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void bindBankCard() throws Exception {
        DbUtils.saveCitys(Arrays.asList(area("32", "江苏", "1", "0"), area("3201", "南京", "2", "32")), AppHost.app());
        host.gateway.setReply("acBinding.getsBankType", "{\"code\":\"0\",\"data\":[{\"bankUkid\":3,\"bankName\":\"工商银行\"}]}");
        host.gateway.setReply("acBinding.getsBankInfo", "{\"code\":\"0\",\"data\":[{\"subbankUkid\":88,\"subbankName\":\"城东支行\"}]}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "BIND_BANK_CARD", "bu-1");
        host.awaitReply("auth.checkAuthority");
        assertEquals("BIND_BANK_CARD", host.gateway.getLastRequest("auth.checkAuthority").params.get("operationType"));
        assertTrue(desk.peekFragment() instanceof AddEnterpriseBankFragment);
        View form = desk.peekFragment().getView();

        form.findViewById(R.id.rel_bank_branch).performClick();
        assertEquals(desk.getString(R.string.financial_center_bindingtips), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_account_name)).setText("东仓有限公司");
        EditText number = (EditText) form.findViewById(R.id.edt_card_number);
        number.setText("62220212");
        form.findViewById(R.id.rel_bank_name).performClick();
        host.awaitReply("acBinding.getsBankType");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, desk.getString(R.string.widgets2_confirm)).performClick();
        form.findViewById(R.id.rel_bank_city).performClick();
        ListView areas = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        pickFirst(areas);
        pickFirst(areas);
        assertEquals("江苏南京", ((TextView) form.findViewById(R.id.tv_bank_city)).getText().toString());

        form.findViewById(R.id.rel_bank_branch).performClick();
        host.awaitReply("acBinding.getsBankInfo");
        assertEquals("南京", host.gateway.getLastRequest("acBinding.getsBankInfo").params.get("cityName"));
        RecyclerView branches = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        AppHost.row(branches, 0).findViewById(R.id.rel_item).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof AddEnterpriseBankFragment);
        assertEquals("城东支行", ((TextView) form.findViewById(R.id.tv_bank_branch)).getText().toString());
        assertFalse("a number under 14 digits", form.findViewById(R.id.confirm_btn).isEnabled());

        number.setText("6222021234567890");
        assertTrue(form.findViewById(R.id.confirm_btn).isEnabled());
        form.findViewById(R.id.confirm_btn).performClick();
        host.awaitReply(BIND);
        GatewayStandIn.Received bind = host.gateway.getLastRequest(BIND);
        assertEquals("6222021234567890", bind.params.get("cardNo"));
        assertEquals("东仓有限公司", bind.params.get("accountName"));
        assertEquals("bu-1", bind.params.get("businessId"));
        assertEquals("88", String.valueOf(bind.params.get("subbankUkid")));
        assertEquals("3", String.valueOf(bind.params.get("bankUkid")));
        assertTrue(desk.peekFragment() instanceof AddSuccessFragment);
    }
}
