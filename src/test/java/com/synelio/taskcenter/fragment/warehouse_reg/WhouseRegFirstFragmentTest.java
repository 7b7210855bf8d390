/*
 * Tests the first registration step and its hand-off to the second step, plus races between photo
 * uploads, the back key and activity recreation. openScreen pushes the fragment with a business
 * unit and a job point and waits for the bill-type codes. openGallery opens a slot's popup and
 * returns the pending gallery request. pickPhoto answers that request with a file path and waits
 * until one more upload request has arrived. setUp gives each test its own host and tearDown stops
 * it; tests that need photos write a small temporary file to pick.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskActivityTest;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.taskcenter.bean.MediaBean;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * /taskCenter/WhouseRegFirstFragment → bill type from STORAGE_BILL_TYPE, bill number, three
 * photos picked from the gallery and uploaded → Next → second step: owner, carrier, quantity on the
 * number pad, plate → plate checked, registration saved with the photos → success page.
 */
@RunWith(RobolectricTestRunner.class)
public class WhouseRegFirstFragmentTest {
    /**
     * Gateway method names. UPLOAD is the file upload endpoint, whose requests expose query
     * parameters and attached files as well as form parameters.
     */
    private static final String BILL_TYPES = "usercenter.getDefinedCode";
    private static final String UPLOAD = "uploads";
    private static final String UNITS = "cmUnitService.getUnits";
    private static final String OWNERS = "jbJobPointService.getServiceObjectByJobPointUkid";
    private static final String CARRIERS = "cmExpressBrandService.queryCmExpressBrands";
    private static final String CHECK_PLATE = "swStorageRegistService.checkCarNumber";
    private static final String SAVE = "swStorageRegistService.saveTsStorageRegist";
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
     * Taps the photo slot, then the gallery button in the latest popup window. It checks that the
     * next activity started for a result is SelectImageActivity and returns it, so the caller can
     * answer by intent or by request code.
     */
    private ShadowActivity.IntentForResult openGallery(MainActivity desk, int slot) {
        AppHost.tap(desk.peekFragment().getView().findViewById(slot));
        View popup = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        AppHost.tap(popup.findViewById(R.id.btn_gallery));
        ShadowActivity.IntentForResult picker = shadowOf(desk).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("SelectImageActivity"));
        return picker;
    }

    private void pickPhoto(MainActivity desk, int slot, File photo) {
        ShadowActivity.IntentForResult picker = openGallery(desk, slot);
        final int uploads = host.gateway.getRequests(UPLOAD).size(); // counted before the upload can start
        // receiveResult matches the pending request by its intent and hands the picked path back
        // under key_select_image_path.
        shadowOf(desk).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        // Waiting for a count above the earlier one, rather than for a fixed total, lets the same
        // helper serve the first, second and third photo.
        host.await(() -> host.gateway.getRequests(UPLOAD).size() > uploads);
        host.settle();
    }

    private View openScreen(MainActivity desk) {
        // Only the bill-type reply is set here; each test that uses this helper sets or leaves the
        // upload reply itself.
        host.gateway.setReply(BILL_TYPES, "{\"code\":\"0\",\"data\":[{\"code\":\"PO\",\"name\":\"采购单\"}]}");
        Bundle args = new Bundle();
        args.putString("businessUkid", TaskDesk.BU);
        args.putString("jobPointUkid", "JP-7");
        desk.pushFragment("/taskCenter/WhouseRegFirstFragment", args);
        // The view is returned only after the bill types have arrived, so the type dialog opened
        // next already lists "PO".
        host.awaitReply(BILL_TYPES);
        return desk.peekFragment().getView();
    }

    /** Next with photos not uploaded yet, whose uploads fail again: the wait dialog goes, the screen stays usable. */
    @Test
    public void nextWithFailingUploadsDismissesItsWait() throws Exception {
        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        MainActivity desk = TaskDesk.open(host);
        View screen = openScreen(desk);
        // Confirming the type dialog selects "采购单", the single entry from the bill-type reply;
        // registerArrivalInTwoSteps asserts that label.
        AppHost.tap(screen.findViewById(R.id.idWareRegTypeRl));
        TaskDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) screen.findViewById(R.id.idWareRegEt)).setText("PO-2026-1");
        // the gateway answers every upload without data: each counts as failed
        pickPhoto(desk, R.id.idWareRl1, photo);
        pickPhoto(desk, R.id.idWareRl2, photo);
        pickPhoto(desk, R.id.idWareRl3, photo);

        View next = screen.findViewById(R.id.idWareRegNextTv);
        // Next is enabled some time after the last field is filled, so the test polls isClickable
        // instead of tapping at once.
        host.await(next::isClickable);
        AppHost.tap(next);
        // Tapping Next with failed uploads shows a ProgressDialog while the photos are uploaded
        // again.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        // Six requests means three from picking and three more sent after Next; only then can the
        // dialog's dismissal be checked.
        host.await(() -> host.gateway.getRequests(UPLOAD).size() == 6);
        host.await(() -> !wait.isShowing());
        assertTrue(desk.peekFragment() instanceof WhouseRegFirstFragment);
    }

    /** A photo replaced while its upload runs, then the new photo's upload fails: the failure shows. */
    @Test
    public void replacedPhotoWhoseUploadFailsSaysSo() throws Exception {
        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        MainActivity desk = TaskDesk.open(host);
        View screen = openScreen(desk);
        // A 500 status with an empty text body makes every upload in this test fail.
        host.gateway.setReply(UPLOAD, 500, new byte[0], "text/plain");
        // Slot 1 is opened twice before either result arrives, so two gallery requests are pending
        // for the same slot.
        ShadowActivity.IntentForResult first = openGallery(desk, R.id.idWareRl1);
        ShadowActivity.IntentForResult second = openGallery(desk, R.id.idWareRl1);
        // the second photo comes back before the first one's upload has reported anything; both
        // pickers show the same intent, so each result goes back under its own request code
        shadowOf(desk).callOnActivityResult(first.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        // The second photo replaces the first in slot 1 while the first photo's upload is still
        // outstanding.
        shadowOf(desk).callOnActivityResult(second.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        // The failure toast for slot 1 has to appear even though the photo that failed replaced
        // another one.
        host.await(() -> desk.getString(R.string.warehouse_reg_pos1img_uploadfailed).equals(ShadowToast.getTextOfLatestToast()));
        host.settle();
        // After the failure, slot 1's progress view is INVISIBLE rather than left showing.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.idWarePro1).getVisibility());
    }

    /** The system drops the desk while the camera app is open: the photo taken still fills its slot. */
    @Test
    public void photoTakenWhileTheDeskWasRecreatedFillsItsSlot() throws Exception {
        // Both permissions are granted up front, so tapping the camera button starts the camera
        // request directly.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity desk = TaskDesk.open(host);
        AppHost.tap(openScreen(desk).findViewById(R.id.idWareRl2));
        AppHost.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(desk).getNextStartedActivityForResult();
        // The bytes are written to the EXTRA_OUTPUT URI, as a camera app would, before the desk is
        // recreated.
        try (OutputStream out = desk.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The callback records the new MainActivity created by recreate; it is registered only
        // around the recreation.
        CardDeskActivityTest.Recreated recreated = new CardDeskActivityTest.Recreated();
        AppHost.app().registerActivityLifecycleCallbacks(recreated);
        desk.recreate();
        host.settle();
        AppHost.app().unregisterActivityLifecycleCallbacks(recreated);
        // The result goes to the new desk instance with null data, since the photo lives at
        // EXTRA_OUTPUT. One upload request shows that slot 2's photo was found after recreation.
        shadowOf(recreated.desk).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        host.await(() -> host.gateway.getRequests(UPLOAD).size() == 1);
    }

    /** Every field filled, then the back key at once: Next's pending enabling leaves the desk up. */
    @Test
    public void backRightAfterTheLastFieldKeepsTheDeskUp() throws Exception {
        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        MainActivity desk = TaskDesk.open(host);
        View screen = openScreen(desk);
        AppHost.tap(screen.findViewById(R.id.idWareRegTypeRl));
        TaskDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        pickPhoto(desk, R.id.idWareRl1, photo);
        pickPhoto(desk, R.id.idWareRl2, photo);
        pickPhoto(desk, R.id.idWareRl3, photo);
        ((EditText) screen.findViewById(R.id.idWareRegEt)).setText("PO-2026-1");
        // Back is pressed before Next's delayed enabling has run, so that update lands after the
        // fragment has left.
        desk.onBackPressed();
        Thread.sleep(50); // the scan loop sees every field filled and posts its update meanwhile
        host.settle();
        // The fragment is off the desk's stack, and settle has already run the posted update.
        assertNull(desk.peekFragment());
    }

    /** The back key while a photo uploads, and the upload then fails: the failure shows, the desk stays up. */
    @Test
    public void uploadFailingAfterBackSaysSo() throws Exception {
        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        MainActivity desk = TaskDesk.open(host);
        openScreen(desk);
        // Every upload fails with a 500 status.
        host.gateway.setReply(UPLOAD, 500, new byte[0], "text/plain");
        ShadowActivity.IntentForResult picker = openGallery(desk, R.id.idWareRl1);
        shadowOf(desk).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        // Back is pressed while slot 1's upload is still running, so its failure arrives after the
        // fragment has left.
        desk.onBackPressed();
        host.await(() -> desk.getString(R.string.warehouse_reg_pos1img_uploadfailed).equals(ShadowToast.getTextOfLatestToast()));
        // The failure toast still shows, and the fragment stays popped.
        assertNull(desk.peekFragment());
    }

    @Test
    public void registerArrivalInTwoSteps() throws Exception {
        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(BILL_TYPES, "{\"code\":\"0\",\"data\":[{\"code\":\"PO\",\"name\":\"采购单\"}]}");
        // Two units are offered, 3 "件" and 5 "箱"; the second step shows "箱" and saves unitUkid 5.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":[{\"unitUkid\":3,\"unitName\":\"件\"},{\"unitUkid\":5,\"unitName\":\"箱\"}]}");
        host.gateway.setReply(OWNERS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"own-1\",\"businessUnitName\":\"货主甲\"}]}}");
        host.gateway.setReply(CARRIERS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"brandUkid\":\"77\",\"brandName\":\"顺丰\"}]}}");
        // Each upload succeeds with path "img/p.jpg", which becomes the photo data handed to the
        // second step.
        host.gateway.setReply(UPLOAD, "{\"code\":\"0\",\"data\":[{\"name\":\"p.jpg\",\"path\":\"img/p.jpg\",\"fullPath\":\"http://img.example/p.jpg\"}]}");
        Bundle args = new Bundle();
        args.putString("businessUkid", TaskDesk.BU);
        args.putString("jobPointUkid", "JP-7");
        desk.pushFragment("/taskCenter/WhouseRegFirstFragment", args);
        host.awaitReply(BILL_TYPES);
        // The bill types are fetched under codeType STORAGE_BILL_TYPE.
        assertEquals("STORAGE_BILL_TYPE", host.gateway.getLastRequest(BILL_TYPES).params.get("codeType"));
        View screen = desk.peekFragment().getView();

        AppHost.tap(screen.findViewById(R.id.idWareRegTypeRl));
        TaskDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("采购单", ((TextView) screen.findViewById(R.id.idWareRegTypeTv)).getText().toString());
        ((EditText) screen.findViewById(R.id.idWareRegEt)).setText("PO-2026-1");
        pickPhoto(desk, R.id.idWareRl1, photo);
        pickPhoto(desk, R.id.idWareRl2, photo);
        pickPhoto(desk, R.id.idWareRl3, photo);
        // Each photo is one upload request carrying one file, with query type "avatar".
        assertEquals(3, host.gateway.getRequests(UPLOAD).size());
        assertEquals("avatar", host.gateway.getLastRequest(UPLOAD).query.get("type"));
        assertEquals(1, host.gateway.getLastRequest(UPLOAD).files.size());

        View next = screen.findViewById(R.id.idWareRegNextTv);
        host.await(next::isClickable);
        AppHost.tap(next);
        host.settle();
        assertTrue(desk.peekFragment() instanceof WhouseRegSecFragment);
        // The second step's arguments use string resources as keys, so the test reads them through
        // getString.
        Bundle sec = desk.peekFragment().getArguments();
        assertEquals("PO-2026-1", sec.getString(desk.getString(R.string.whouse_reg_billNum)));
        assertEquals("JP-7", sec.getString(desk.getString(R.string.whouser_reg_jobukid)));
        // The third photo's argument is the uploaded file bean, carrying the server path rather
        // than the local file.
        assertEquals("img/p.jpg", ((FileUploadBean.DataBean) sec.getSerializable(desk.getString(R.string.whouse_reg_img3))).getPath());
        // Units are fetched only once the second step is shown, so the unit label is checked after
        // this reply.
        host.awaitReply(UNITS);
        View second = desk.peekFragment().getView();
        assertEquals("箱", ((TextView) second.findViewById(R.id.idWareSecGoodsTv)).getText().toString());

        // The owner list is fetched with the job point "JP-7" passed on from the first step.
        AppHost.tap(second.findViewById(R.id.idWareSecOwnerRl));
        host.awaitReply(OWNERS);
        assertEquals("JP-7", host.gateway.getLastRequest(OWNERS).params.get("jobPointUkid"));
        // The owner and carrier lists both use idChooseCarriageItemll as a row's tap target;
        // picking a row returns to the second step.
        AppHost.tap(AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.idChooseOwnerRv), 0)
                .findViewById(R.id.idChooseCarriageItemll));
        host.settle();
        AppHost.tap(second.findViewById(R.id.idWareSecCarryRl));
        host.awaitReply(CARRIERS);
        AppHost.tap(AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.idChooseCarriageRv), 0)
                .findViewById(R.id.idChooseCarriageItemll));
        host.settle();
        assertTrue(desk.peekFragment() instanceof WhouseRegSecFragment);
        assertEquals("货主甲", ((TextView) second.findViewById(R.id.idWareSecNameTv)).getText().toString());
        assertEquals("顺丰", ((TextView) second.findViewById(R.id.idWareSecCarryTv)).getText().toString());

        // Tapping the quantity opens a number pad popup: "1", "2", then "确定" gives "12", which is
        // later saved as qty 12.0.
        AppHost.tap(second.findViewById(R.id.idWareSecGoodsNumTv));
        View pad = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        TaskDesk.click(pad, "1");
        TaskDesk.click(pad, "2");
        TaskDesk.click(pad, "确定");
        assertEquals("12", ((TextView) second.findViewById(R.id.idWareSecGoodsNumTv)).getText().toString());
        ((EditText) second.findViewById(R.id.idWareSecCarEt)).setText("a12345");
        // The replies are set just before the save. The plate check is requested first and the
        // save follows it.
        host.gateway.setReply(CHECK_PLATE, "{\"code\":\"0\",\"data\":true}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"storageUkid\":\"st-9\"}}");
        View complete = second.findViewById(R.id.idWareSecCompleteTv);
        host.await(complete::isClickable);
        AppHost.tap(complete);
        host.awaitReply(CHECK_PLATE);
        // The typed "a12345" is sent as "沪A12345": uppercased and prefixed.
        assertEquals("沪A12345", host.gateway.getLastRequest(CHECK_PLATE).params.get("carNumber"));
        host.awaitReply(SAVE);
        Map<String, String> saved = host.gateway.getLastRequest(SAVE).params;
        assertEquals("JP-7", saved.get("jobPointUkid"));
        // swStorageRegist is a JSON string inside the save request. The carrier's "77", a string
        // in the reply, is saved as the number 77.
        JSONObject regist = JSON.parseObject(saved.get("swStorageRegist"));
        assertEquals("own-1", regist.getString("ownerUkid"));
        assertEquals(77L, regist.getLongValue("expressBrandUkid"));
        assertEquals(12.0, regist.getDoubleValue("qty"), 0);
        assertEquals(5L, regist.getLongValue("unitUkid"));
        assertEquals("PO-2026-1", regist.getString("businessNo"));
        // All three photos go into mediaList in slot order, each with its own name.
        assertEquals(3, JSON.parseArray(saved.get("mediaList")).size());
        // each photo goes with the name of what it shows
        assertEquals(Arrays.asList("单据照片", "车辆照片", "车上货物照片"),
                JSON.parseArray(saved.get("mediaList"), MediaBean.class).stream().map(MediaBean::getMediaName).collect(Collectors.toList()));
        // A successful save replaces the second step with the success page.
        assertTrue(desk.peekFragment() instanceof WhouseRegSuccessFragment);
    }
}
