/*
 * Opens the MANAGEMENT_PERSON_FRIEND desk and tests two things. deleteContact long-presses the
 * first laid-out contact row, picks the popup entry, confirms the dialog and checks the delete
 * request and the smaller list. addContactShowsMyQrCode taps the add button and reads the QR image
 * from the add-friends page. It decodes the image with ZXing and compares the text with the qrCode
 * field of the user-info reply.
 */
package com.synelio.usercenter.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.synelio.common.fragment.AddFriendsFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Desk MANAGEMENT_PERSON_FRIEND lists my contacts; a long-pressed contact is deleted after a confirm; Add shows my QR code. */
@RunWith(RobolectricTestRunner.class)
public class ManageContactsFragmentTest {
    /**
     * Delete request. Its friendId identifies the removed contact.
     */
    private static final String DELETE = "cmPersonFriend.deleteFriends";
    /**
     * User-info request. The qrCode in its reply is the text the QR image must encode.
     */
    private static final String USER_INFO = "userInfoService.getUserInfo";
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
    public void deleteContact() throws Exception {
        // The two contacts give an adapter count of 2.
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-1\",\"personName\":\"赵六\",\"firstPinyin\":\"Z\"},"
                + "{\"friendId\":\"f-2\",\"personName\":\"钱七\",\"firstPinyin\":\"Q\"}]}");
        MainActivity desk = UcDesk.function(host, "MANAGEMENT_PERSON_FRIEND", "bu-1");
        host.awaitReply("cmPersonFriend.getPersonFriends");
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());

        // ListView children only exist after layout, so the test waits for at least one child
        // before reading child 0.
        host.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0).findViewById(R.id.ll_content);
        // The row must be shown and have a height so the long click reaches a laid-out row.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performLongClick();
        PopupWindow menu = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        AppHost.tap(menu.getContentView().findViewById(R.id.tv_btn_text));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(DELETE);
        // Child 0 is 钱七 (f-2), although the reply lists f-1 first, so the list does not keep reply
        // order.
        assertEquals("f-2", host.gateway.getLastRequest(DELETE).params.get("friendId"));
        // After the delete the adapter drops from 2 to 1.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The add-contact page shows the user's own QR code (userInfoService.getUserInfo's qrCode). */
    @Test
    public void addContactShowsMyQrCode() throws Exception {
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-1\",\"personName\":\"赵六\",\"firstPinyin\":\"Z\"}]}");
        host.gateway.setReply(USER_INFO, "{\"code\":\"0\",\"data\":{\"name\":\"李四\",\"qrCode\":\"person:u1:abc\"}}");
        MainActivity desk = UcDesk.function(host, "MANAGEMENT_PERSON_FRIEND", "bu-1");
        host.awaitReply("cmPersonFriend.getPersonFriends");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_bottom_add));
        host.awaitReply(USER_INFO);
        assertTrue(desk.peekFragment() instanceof AddFriendsFragment);
        Bitmap qr = ((BitmapDrawable) ((ImageView) UcDesk.top(desk).findViewById(R.id.iv_add_friends_qr)).getDrawable()).getBitmap();
        // getPixels fills this array row by row, using the width as the stride, so it needs
        // width×height slots.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // RGBLuminanceSource turns the ARGB pixels into luminance. HybridBinarizer thresholds them
        // to black and white for QRCodeReader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("person:u1:abc", new QRCodeReader().decode(image).getText());
    }
}
