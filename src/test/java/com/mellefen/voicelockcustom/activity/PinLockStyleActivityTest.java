/*
 * Tests PinLockStyleActivity's grid of eight key styles. Each row's keys must show the drawable at
 * the same index of STYLES. A tick marks the stored style, or the first style when none is stored.
 * The check button saves the picked style's drawable resource id, not its position, under
 * "pin_lock_button_style", shows a toast and finishes.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The PIN key styles. */
@RunWith(RobolectricTestRunner.class)
public class PinLockStyleActivityTest {

    /**
     * The order matches adapter positions: btn_setbackupcode_selector is at 0, and
     * button_style_selector_n is at position n for n from 1 to 7.
     */
    private static final int[] STYLES = {R.drawable.btn_setbackupcode_selector, R.drawable.button_style_selector_1,
            R.drawable.button_style_selector_2, R.drawable.button_style_selector_3, R.drawable.button_style_selector_4,
            R.drawable.button_style_selector_5, R.drawable.button_style_selector_6, R.drawable.button_style_selector_7};

    /**
     * Uses the application context, so it reads and writes the same store the activity uses.
     */
    private final PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());

    /** Lays the whole grid out (the screen is shorter than its four rows) and returns row i. */
    private static View row(RecyclerView list, int i) {
        // Measures and lays out again on every call, so a change made by a click, such as the
        // moved tick, is bound before the row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * A row counts as in use when its constraintSelectStyle overlay is visible.
     */
    private static boolean marked(RecyclerView list, int i) {
        return row(list, i).findViewById(R.id.constraintSelectStyle).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsEightStylesAndApplySavesThePickedDrawable() {
        PinLockStyleActivity activity = Robolectric.setupActivity(PinLockStyleActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvPinStyle);
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            // Three of the keys stand for the whole row.
            for (int key : new int[]{R.id.btnPinStyle1, R.id.btnPinStyle9, R.id.btnPinStyle10}) {
                ImageView button = row(list, i).findViewById(key);
                assertEquals(STYLES[i], shadowOf(button.getDrawable()).getCreatedFromResId());
            }
            // Nothing stored yet: the first style is the one in use.
            assertEquals(i == 0, marked(list, i));
        }

        // Tapping row 3's overlay moves the tick there from row 0.
        row(list, 3).findViewById(R.id.transparnetView).performClick();
        assertTrue(marked(list, 3));
        assertEquals(false, marked(list, 0));

        activity.findViewById(R.id.iv_Check).performClick();
        assertEquals("Theme apply successfully", ShadowToast.getTextOfLatestToast());
        // The stored value is button_style_selector_3, which is STYLES[3], the row that was
        // tapped.
        assertEquals(R.drawable.button_style_selector_3, prefs.getInt("pin_lock_button_style", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedStyleIsMarkedAndApplyWithoutPickSavesTheFirst() {
        // A stored button_style_selector_5 marks row 5, where that drawable sits in STYLES.
        prefs.putInt("pin_lock_button_style", R.drawable.button_style_selector_5);
        PinLockStyleActivity activity = Robolectric.setupActivity(PinLockStyleActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvPinStyle);
        for (int i = 0; i < 8; i++) {
            assertEquals(i == 5, marked(list, i));
        }

        // Applying without a tap saves the first style rather than keeping the stored one:
        // button_style_selector_5 is replaced by btn_setbackupcode_selector.
        activity.findViewById(R.id.iv_Check).performClick();
        assertEquals(R.drawable.btn_setbackupcode_selector, prefs.getInt("pin_lock_button_style", 0));
    }
}
