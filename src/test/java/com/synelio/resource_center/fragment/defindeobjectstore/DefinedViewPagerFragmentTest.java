/*
 * Covers listing and defining inventory count definitions. The list page is opened from its desk
 * code, checked against the scripted list reply and its title, and then its title button leads to
 * the define form. The form is filled by visible text. The wheel and fill helpers reach inside the
 * picker dialog and the option backgrounds. After the save, the definition's JSON is parsed from
 * the request and checked, and the list page is expected to request its data again.
 */
package com.synelio.resource_center.fragment.defindeobjectstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The desk code INVENTORY_DEFINITION opens DefinedViewPager, which lists what the gateway
 * returns for the card's business unit under a title that lies whole between the back arrow and the
 * title's buttons; its title button opens DefineSelfDeal, where a name, a custody owner, a quality
 * (picked options read apart from unpicked ones, each word on a fill of another colour) and an
 * in-stock place define a new dimension set that is saved
 * (inventoryDefinition.updateOrSaveInventoryDefinition) and the list reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DefinedViewPagerFragmentTest {
    /**
     * The list call name, awaited both on opening and again after the save.
     */
    private static final String LIST = "inventoryDefinition.getsInventoryDefinitionList";
    private static final String SAVE = "inventoryDefinition.updateOrSaveInventoryDefinition";
    private AppHost host;

    /**
     * Depth-first search for the first NumberPicker in a view tree, starting with the view itself
     * and then each child in order. It returns null when the tree holds none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads the solid colour of a button's background in its current state. The current drawable
     * must be a GradientDrawable, otherwise the cast throws, and its default colour is the one
     * compared with the text colour.
     */
    private static int fill(View button) {
        return ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void definesCountDimensions() throws Exception {
        // One definition is scripted, and its name is expected among the shown texts.
        host.gateway.setReply("inventoryDefinition.getsInventoryDefinitionList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"按库位盘点\"}]}}");
        MainActivity desk = RcDesk.function(host, "INVENTORY_DEFINITION");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DefinedViewPagerFragment);
        host.awaitReply(LIST);
        // The list is asked for with the card's unit under businessUnitUkid.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("inventoryDefinition.getsInventoryDefinitionList").params.get("businessUnitUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("按库位盘点")));

        // The add button lives in the common library's title bar, so its id comes from that
        // library's R.
        View add = desk.findViewById(com.synelio.common.R.id.base_title_bt1);
        assertTrue(add.isShown());
        TextView title = desk.findViewById(com.synelio.common.R.id.base_title_text);
        assertEquals(desk.getString(R.string.defined_object_store_title), title.getText().toString());
        // Checked before the tap, while the list page's title is the one on screen.
        AppHost.titleFits(desk);
        AppHost.tap(add);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DefineSelfDealFragment);
        View form = desk.peekFragment().getView();
        // The name field is found by its label text rather than by an id.
        RcDesk.field(desk, desk.getString(R.string.rc_finger_definition_name)).setText("代管良品");
        // Picks one custody owner option and one quality option by their texts.
        RcDesk.tap(desk, desk.getString(R.string.defined_object_store_bu));
        RcDesk.tap(desk, desk.getString(R.string.defined_object_store_qaulity_good));
        TextView picked = (TextView) RcDesk.find(desk, desk.getString(R.string.defined_object_store_bu));
        TextView unpicked = (TextView) RcDesk.find(desk, desk.getString(R.string.defined_object_translate_bu));
        assertNotEquals(unpicked.getCurrentTextColor(), picked.getCurrentTextColor());
        // Each option's word must differ from its own fill colour, for both the picked and the
        // unpicked state.
        assertNotEquals("a picked option's word on its fill", fill(picked), picked.getCurrentTextColor());
        assertNotEquals("an unpicked option's word on its fill", fill(unpicked), unpicked.getCurrentTextColor());
        View ok = form.findViewById(R.id.defined_deal_system_definedok_btn);
        // Name, owner and quality are set, yet confirm stays disabled until the in-stock place is
        // chosen.
        assertFalse(ok.isEnabled());
        RcDesk.tap(desk, desk.getString(R.string.select_in));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 2 is set on the dialog's first wheel; after confirming, the field is expected to
        // read the defined_any text.
        wheel(picker).setValue(2);
        RcDesk.click(picker, desk.getString(com.synelio.common.R.string.widgets2_confirm));
        String any = desk.getString(R.string.defined_object_defined_any);
        assertEquals(any, ((TextView) form.findViewById(R.id.defined_deal_system_storein_txt)).getText().toString());
        assertTrue(ok.isEnabled());

        AppHost.tap(ok);
        host.awaitReply(SAVE);
        // The whole definition goes out as one JSON string under param, parsed here with fastjson.
        JSONObject param = JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("param"));
        assertEquals("代管良品", param.getString("name"));
        assertEquals(any, param.getString("inTheStock"));
        // The untouched out-of-stock place is sent as an empty string, not left out.
        assertEquals("", param.getString("outsideTheStock"));
        // Owner and quality go out as arrays holding the picked option's display text.
        assertEquals(desk.getString(R.string.defined_object_store_bu), param.getJSONArray("inventoryProxy").getString(0));
        assertEquals(desk.getString(R.string.defined_object_store_qaulity_good), param.getJSONArray("quality").getString(0));
        // The unit value is sent beside param, not inside it.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(SAVE).params.get("businessUnitUkid"));
        // After the save, the list call is awaited again and the list page is back on top.
        host.awaitReply(LIST);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DefinedViewPagerFragment);
    }
}
