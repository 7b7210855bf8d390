/*
 * Opens a member card as the "creator" user and checks that a creator's card lets the user reach
 * the BU triangle chain. Pulling down the elastic view and tapping the first title button pushes
 * the authentication fragment, with the BU id and the source screen's name as its arguments. Each
 * test gets a fresh AppHost from setUp, which tearDown stops.
 */
package com.synelio.carddesk.fragment.teamfragment.createrfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A BU creator looking at a fellow creator's card manages the BU triangle chain. */
@RunWith(RobolectricTestRunner.class)
public class CreaterLookCreaterFragmentTest {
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
    public void titleButtonOpensTriangleChainForMembersUnit() throws Exception {
        CardDeskActivity desk = CardDeskHost.memberCard(host, "creator");
        // The card desk picks the creator-on-creator screen for this user, so the title button
        // checked below belongs to it.
        assertTrue(desk.peekFragment() instanceof CreaterLookCreaterFragment);
        CardDeskHost.pullDown(desk.peekFragment().getView().findViewById(R.id.esv_elastic)); // shows the title button
        AppHost.tap(desk.findViewById(R.id.base_title_bt1));
        // Runs the queued main-thread work so that the push from the tap has happened before
        // peekFragment is read.
        host.settle();
        // The fragment is compared by its simple name, so the test needs no import of the
        // authentication class.
        assertEquals("TCAuthenticationFragment", desk.peekFragment().getClass().getSimpleName());
        // The arguments carry the BU "bu-1" of the card and, under "from", the name of the screen
        // that opened the chain.
        assertEquals("bu-1", desk.peekFragment().getArguments().getString("buId"));
        assertEquals("CreaterLookCreaterFragment", desk.peekFragment().getArguments().getString("from"));
    }
}
