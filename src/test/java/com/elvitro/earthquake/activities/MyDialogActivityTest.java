/*
 * Checks the two dialog-style activities: each shows the text passed in its extras and finishes
 * with RESULT_OK when its button is tapped.
 */
package com.elvitro.earthquake.activities;

import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.elvitro.earthquake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDialogActivityTest {

    @Test
    public void dialogActivitiesShowTheirExtrasAndReturnOk() {
        Context app = RuntimeEnvironment.getApplication();
        // The city extra becomes the title and sure_text becomes the button label.
        MyDialogActivity dialog = start(MyDialogActivity.class, new Intent(app, MyDialogActivity.class)
                .putExtra("city", "北京").putExtra("detail", "内容").putExtra("sure_text", "好的"));
        assertEquals("北京", text(dialog, R.id.dialog_title));
        assertEquals("好的", text(dialog, R.id.sure_btn));
        dialog.findViewById(R.id.sure_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The result carries the same Intent object that started the screen, not a new one.
        assertSame(dialog.getIntent(), shadowOf(dialog).getResultIntent());

        // The single-button variant needs only the detail extra and shows it in dialog_detail.
        MyDialogActivitySingle single = start(MyDialogActivitySingle.class,
                new Intent(app, MyDialogActivitySingle.class).putExtra("detail", "内容"));
        assertEquals("内容", text(single, R.id.dialog_detail));
        single.findViewById(R.id.dialog_sure_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertTrue(single.isFinishing());
    }
}
