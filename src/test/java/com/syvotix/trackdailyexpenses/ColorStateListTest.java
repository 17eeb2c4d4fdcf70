/*
 * Checks that ColorStateListInflaterCompat builds, from the XML of a framework colour selector, a
 * list that resolves each tested state set and the default colour exactly as the resources' own
 * loader does. It also checks that XML whose root element is not a selector is refused with
 * XmlPullParserException.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void aSelectorGivesTheFrameworkColoursStateByState() throws Exception {
        ColorStateList expected = resources.getColorStateList(android.R.color.primary_text_dark, null);
        ColorStateList built = ColorStateListInflaterCompat.createFromXml(resources,
                resources.getXml(android.R.color.primary_text_dark), null);
        // The sets cover no state, disabled (a negative attribute means the state must be absent),
        // enabled alone, and enabled combined with pressed, selected and window-focused.
        int[][] states = {{}, {-android.R.attr.state_enabled}, {android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_pressed},
                {android.R.attr.state_enabled, android.R.attr.state_selected},
                {android.R.attr.state_enabled, android.R.attr.state_window_focused}};
        for (int[] state : states) {
            // The two lists get different fallbacks, 1 and 2. A state set that matches no item in
            // either list makes the two sides differ, so every set here must match a real item in
            // both.
            assertEquals(expected.getColorForState(state, 1), built.getColorForState(state, 2));
        }
        assertEquals(expected.getDefaultColor(), built.getDefaultColor());
    }

    @Test
    public void aRootOtherThanSelectorIsRefused() {
        // A layout resource parses as valid XML, but its root element is a view rather than a
        // selector.
        assertThrows(XmlPullParserException.class, () ->
                ColorStateListInflaterCompat.createFromXml(resources, resources.getXml(android.R.layout.simple_list_item_1), null));
    }
}
