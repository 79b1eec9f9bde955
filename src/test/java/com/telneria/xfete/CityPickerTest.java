/*
 * Opens the city picker from the home screen's location text and checks what choosing a city and
 * searching for one do, against a local server started once for the class. Each test reaches home
 * through SearchAndStoreTest.openHomeTab, taps the location text and takes the picker activity
 * that tap started. The picker's lists fill in asynchronously, so every check on them sits inside
 * AppDriver.waitFor.
 */
package com.telneria.xfete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.moudle_index.activity.IndexLocationActivity;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebounceReset;

import static java.util.Arrays.asList;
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
        // next asserts the tap started the picker and returns the launched activity.
        IndexLocationActivity picker = SearchAndStoreTest.next(IndexLocationActivity.class);
        View root = picker.getWindow().getDecorView();
        // hot cities are the server's cities with shops; Guangzhou is one of them
        assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(root, "广州市") != null));
        SearchAndStoreTest.find(root, "广州市").performClick();

        // Choosing closes the picker and sets the app-wide current city right away.
        assertTrue(picker.isFinishing());
        assertEquals("广州市", BaseApplication.getApplication().getCurrentCity().getName());
        // the home list follows the new city
        assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(index, "珠江宴海鲜酒家") != null));
    }

    @Test
    public void searchListsEachMatchingCityOnce() {
        View index = SearchAndStoreTest.openHomeTab(server);
        index.findViewById(R.id.tv_index_location).performClick();
        IndexLocationActivity picker = SearchAndStoreTest.next(IndexLocationActivity.class);
        View root = picker.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(root, "广州市") != null));
        // This class has no per-test reset, so debounce state from the location-text tap is
        // cleared here to keep the search box tap from being dropped.
        DebounceReset.reset();
        root.findViewById(R.id.edit_location_search).performClick();
        ((EditText) root.findViewById(R.id.edit_location_search)).setText("武汉");
        RecyclerView results = root.findViewById(R.id.rcv_city_search_list);
        // Search results arrive asynchronously; the wait ends at the first row.
        assertTrue(AppDriver.waitFor(() -> results.getChildCount() > 0));
        List<String> rows = new ArrayList<>();
        // Only laid-out rows are children of the RecyclerView; each row's name is read from its
        // tv_city_item text.
        for (int i = 0; i < results.getChildCount(); i++) {
            rows.add(((TextView) results.getChildAt(i).findViewById(R.id.tv_city_item)).getText().toString());
        }
        // the list's group rows (history, hot cities) are no search results
        assertEquals(asList("武汉市"), rows);
    }
}
