/*
 * Opens the PC import pages directly on the desk's router path or through the TestFragment entry,
 * feeds import tool data through arguments or gateway replies, and posts PushImportEvent and
 * StartImportEvent on the default EventBus as the PC side would. Each test then checks which page
 * the desk shows and what it says. Every test opens its own desk and settles the host after each
 * push or post, so the page reacting to an event is on top before the assertions run.
 */
package com.synelio.contract.convert_to_pc;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.eventbus_event.PushImportEvent;
import com.synelio.common.eventbus_event.StartImportEvent;
import com.synelio.contract.ContractDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contract.synelio.com.contract.R;
import de.greenrobot.event.EventBus;

/**
 * An import task handed to a PC (pageType 1) shows the PC's address. Started as the card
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
        // Page type 1 is the PC case; the url is expected on screen after the operation-address
        // label.
        tool.setPageType(1L);
        tool.setUrl("http://dev2.example/i/9");
        Bundle bundle = new Bundle();
        // The import type picks the task title, which the success page in the next test shows for
        // IMPORT_GOODS.
        bundle.putString("key_intent_import_type", "IMPORT_GOODS");
        bundle.putSerializable("key_intent_import_tool", tool);
        desk.pushFragment("/contract/ImportHaveSortFragment", bundle);
        host.settle();
        assertTrue(desk.peekFragment() instanceof ImportHaveSortFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("操作网址：http://dev2.example/i/9"));
    }

    @Test
    public void importDoneWithoutCountShowsSuccessUnderTaskTitle() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        Bundle bundle = new Bundle();
        bundle.putString("key_intent_import_type", "IMPORT_GOODS");
        // An empty tool bean: no page type and no url.
        bundle.putSerializable("key_intent_import_tool", new GetImportToolIndexBean());
        desk.pushFragment("/contract/ImportHaveSortFragment", bundle);
        host.settle();
        // the PC reports the import done without a count
        EventBus.getDefault().post(new PushImportEvent("{\"msg\":{\"pageType\":1}}"));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ImportSuccessFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("本次共导入0条数据"));
        // The title chosen by IMPORT_GOODS is kept on the success page.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("导入商品信息"));
    }

    @Test
    public void bulkImportStartedOnPcCountsOnFromCostTime() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        // The TestFragment entry is pushed with null arguments; its no_have button requests
        // importTool.gotoImportToolIndex.
        desk.pushFragment("/contract/TestFragment", null);
        host.settle();
        // Page type 1 in the reply sends the flow to BulkImportFragment.
        host.gateway.setReply("importTool.gotoImportToolIndex", "{\"code\":\"0\",\"data\":{\"pageType\":1}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.no_have));
        host.awaitReply("importTool.gotoImportToolIndex");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BulkImportFragment);
        // the import starts on the PC after 90 s spent: the timer page counts on from 00:01:30
        EventBus.getDefault().post(new StartImportEvent("{\"msg\":{\"costTime\":\"90\"}}"));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DurationTimeFragment);
        TextView time = desk.peekFragment().getView().findViewById(R.id.time_task_view);
        // Matching the prefix 00:01:3 lets the clock tick up to nine seconds before the wait would
        // fail.
        host.await(() -> time.getText().toString().startsWith("00:01:3"));
    }

    @Test
    public void bulkImportDoneWithoutCountShowsSuccess() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        desk.pushFragment("/contract/BulkImportFragment", new Bundle());
        host.settle();
        // An empty count string is shown as zero, like a missing one.
        EventBus.getDefault().post(new PushImportEvent("{\"msg\":{\"pushImportCount\":\"\"}}"));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ImportSuccessFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("本次共导入0条数据"));
    }

    @Test
    public void timerPageFromPcImportToolCountsOnFromTimeSpent() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        desk.pushFragment("/contract/TestFragment", null);
        host.settle();
        // Page type 3 opens the timer page straight away; timeCost 3600 seconds is one hour, so
        // the timer starts at 01:00:00 and the prefix 01:00:0 again allows nine seconds of
        // ticking.
        host.gateway.setReply("importTool.gotoImportToolIndex", "{\"code\":\"0\",\"data\":{\"pageType\":3,\"timeCost\":3600}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.no_have));
        host.awaitReply("importTool.gotoImportToolIndex");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DurationTimeFragment);
        TextView time = desk.peekFragment().getView().findViewById(R.id.time_task_view);
        host.await(() -> time.getText().toString().startsWith("01:00:0"));
    }
}
