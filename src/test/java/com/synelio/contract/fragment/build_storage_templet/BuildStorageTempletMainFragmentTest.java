package com.synelio.contract.fragment.build_storage_templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CT-27: CREATE_WH_CONTRACT_TEMPLATE needs a name and services before saving; the services row lists the storage services. */
@RunWith(RobolectricTestRunner.class)
public class BuildStorageTempletMainFragmentTest {
    private static final String SERVICES = "resource.quzzyQueryDefinedAndRelation";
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
    public void templateNeedsServicesThenListsThem() throws Exception {
        host.gateway.setReply(SERVICES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"definedUkid\":\"d-1\",\"definedName\":\"入库装卸\",\"unitName\":\"吨\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_WH_CONTRACT_TEMPLATE");
        assertTrue(desk.peekFragment() instanceof BuildStorageTempletMainFragment);
        View form = desk.peekFragment().getView();
        ((EditText) form.findViewById(R.id.contract_build_storage_inputlayout_edittext)).setText("冷链模板");
        assertFalse("no services, no periods", form.findViewById(R.id.contract_build_storage_savebtn).isEnabled());

        ContractDesk.pause(host);
        form.findViewById(R.id.contract_build_storage_content_rel).performClick();
        host.awaitReply(SERVICES);
        assertEquals("H_STORE", host.gateway.getLastRequest(SERVICES).params.get("type"));
        assertEquals("bu-1", host.gateway.getLastRequest(SERVICES).params.get("ownerUkid"));
        assertTrue(desk.peekFragment() instanceof BuildStorageServicecontentPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("入库装卸"));
    }
}
