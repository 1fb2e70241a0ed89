package com.dorsadex.fotosec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IslemActivityTest {
    private static final int[] IDS = {R.id.besBtn, R.id.onBtn, R.id.yirmiBtn, R.id.otuzBtn,
            R.id.kirkBtn, R.id.elliBtn, R.id.yetmisbesBtn, R.id.yuzBtn};

    @Test
    public void opensWithEightClickableButtons() {
        IslemActivity activity = Robolectric.buildActivity(IslemActivity.class).setup().get();
        String[] amounts = {"5", "10", "20", "30", "40", "50", "75", "100"};
        for (int i = 0; i < IDS.length; i++) {
            Button button = activity.findViewById(IDS[i]);
            assertEquals(amounts[i], button.getText().toString());
            assertTrue(button.isClickable());
        }
    }
}
