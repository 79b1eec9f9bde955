package com.telneria.xfete;

import android.view.View;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.moudle_index.activity.IndexLocationActivity;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city picker opened from the home location text (its own class: the chosen city outlives a test). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CityPickerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    @Test
    public void choosingHotCityChangesCurrentCityAndHome() {
        View index = SearchAndStoreTest.openHomeTab(server);
        index.findViewById(R.id.tv_index_location).performClick();
        IndexLocationActivity picker = SearchAndStoreTest.next(IndexLocationActivity.class);
        View root = picker.getWindow().getDecorView();
        // hot cities are the server's cities with shops; Guangzhou is one of them
        assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(root, "广州市") != null));
        SearchAndStoreTest.find(root, "广州市").performClick();

        assertTrue(picker.isFinishing());
        assertEquals("广州市", BaseApplication.getApplication().getCurrentCity().getName());
        // the home list follows the new city
        assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(index, "珠江宴海鲜酒家") != null));
    }
}
