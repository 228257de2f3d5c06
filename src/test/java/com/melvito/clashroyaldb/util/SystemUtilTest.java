/*
 * Checks that SystemUtil.aboveApiLevel treats its argument as an inclusive lower bound on the
 * running SDK level: the same level and lower levels pass, and the next higher level fails.
 */
package com.melvito.clashroyaldb.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {
    @Test
    public void aboveApiLevelHoldsFromTheGivenLevelUp() {
        assertTrue(SystemUtil.aboveApiLevel(Build.VERSION.SDK_INT));
        assertTrue(SystemUtil.aboveApiLevel(Build.VERSION.SDK_INT - 1));
        assertFalse(SystemUtil.aboveApiLevel(Build.VERSION.SDK_INT + 1));
    }
}
