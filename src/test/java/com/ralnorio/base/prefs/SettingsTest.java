package com.ralnorio.base.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baoyz.treasure.Treasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsKeepTheirDefaultsUntilSetAndAfterClear() {
        AppSettings app = Treasure.get(RuntimeEnvironment.getApplication(), AppSettings.class);
        assertTrue(app.isShowGuide());
        app.setShowGuide(false);
        assertFalse(Treasure.get(RuntimeEnvironment.getApplication(), AppSettings.class).isShowGuide());

        CreditSettings credit = Treasure.get(RuntimeEnvironment.getApplication(), CreditSettings.class);
        credit.setFirstTime(false);
        assertFalse(credit.isFirstTime());
        credit.clearAll();
        assertTrue(credit.isFirstTime());
    }
}
