package com.synelio.contract.convert_to_pc;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.contract.ContractDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CT-38: an import task handed to a PC (pageType 1) shows the PC's address. Started as the card
 * desk's TaskDetails does once importTool answers (its trigger broadcast has no sender in the app).
 */
@RunWith(RobolectricTestRunner.class)
public class ImportHaveSortFragmentTest {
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
    public void handImportToPc() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        GetImportToolIndexBean tool = new GetImportToolIndexBean();
        tool.setPageType(1L);
        tool.setUrl("http://dev2.example/i/9");
        Bundle bundle = new Bundle();
        bundle.putString("key_intent_import_type", "IMPORT_GOODS");
        bundle.putSerializable("key_intent_import_tool", tool);
        desk.pushFragment("/contract/ImportHaveSortFragment", bundle);
        host.settle();
        assertTrue(desk.peekFragment() instanceof ImportHaveSortFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("操作网址：http://dev2.example/i/9"));
    }
}
