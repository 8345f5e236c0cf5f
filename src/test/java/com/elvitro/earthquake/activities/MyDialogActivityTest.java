package com.elvitro.earthquake.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elvitro.earthquake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDialogActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogActivitiesShowTheirExtrasAndReturnOk() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MyDialogActivity.class)
                .putExtra("city", "北京").putExtra("detail", "内容").putExtra("sure_text", "好的");
        MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
        assertEquals("北京", text(dialog, R.id.dialog_title));
        assertEquals("好的", text(dialog, R.id.sure_btn));
        dialog.findViewById(R.id.sure_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertSame(dialog.getIntent(), shadowOf(dialog).getResultIntent());

        MyDialogActivitySingle single = Robolectric.buildActivity(MyDialogActivitySingle.class,
                new Intent(app, MyDialogActivitySingle.class).putExtra("detail", "内容")).setup().get();
        assertEquals("内容", text(single, R.id.dialog_detail));
        single.findViewById(R.id.dialog_sure_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertTrue(single.isFinishing());
    }
}
