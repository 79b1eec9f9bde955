/*
 * Exercises shared lib_common building blocks under Robolectric, each test standing alone. It
 * checks a section list's position lookups after an insert, and clamping in the editable number
 * view when focus leaves it. It also checks the bounds a rounded image view gives its drawable,
 * and a download through the shared Retrofit client compared byte for byte with the stub server's
 * file. The UI tests attach their views to a throwaway activity; the download test points the app
 * at a fresh stub server through the xfete.server property and stops it in a finally block.
 */
package com.telneria.lib_common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telneria.lib_common.network.rx.DownloadCallBack;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.ui.custom.adapter.SectionAdapter;
import com.telneria.lib_common.ui.custom.view.IncreaseDecreaseNumViewEditable;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared parts of lib_common that the screens build on: section lists, the number field, rounded images and file downloads. */
@RunWith(RobolectricTestRunner.class)
public class CommonPartsTest {

    @Test
    public void itemInsertedInsideASectionKeepsTheSectionInListOrder() {
        // The list starts as header 0, a1 1, footer 2; inserting a0 at index 1 shifts it to header
        // 0, a0 1, a1 2, footer 3, so the footer lookup must answer 3 and the first-content lookup
        // 1, following the list as it now stands.
        SectionAdapter.SectionList list = new SectionAdapter.SectionList();
        list.add(new SectionAdapter.SectionItem<>(SectionAdapter.VIEW_TYPE_SECTION_HEADER, "A", "head"));
        list.add(new SectionAdapter.SectionItem<>(SectionAdapter.VIEW_TYPE_SECTION_CONTENT, "A", "a1"));
        list.add(new SectionAdapter.SectionItem<>(SectionAdapter.VIEW_TYPE_SECTION_FOOTER, "A", "foot"));
        list.add(1, new SectionAdapter.SectionItem<>(SectionAdapter.VIEW_TYPE_SECTION_CONTENT, "A", "a0"));
        assertEquals("a0", list.get(1).getData());
        assertEquals(3, list.getSectionFooterPosition("A"));
        assertEquals(1, list.getSectionFirstContentPosition("A"));
    }

    @Test
    public void typedNumberBelowTheMinimumTakesTheMinimumOnLeavingTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // Each setter returns the view, so they chain; the value is bounded by 5 and 99 and starts
        // at the minimum.
        IncreaseDecreaseNumViewEditable count = new IncreaseDecreaseNumViewEditable(activity).setMinNum(5).setMaxNum(99).setNum(5);
        // A second focusable field gives focus somewhere to go, since the clamp is checked on
        // leaving the number field.
        EditText next = new EditText(activity);
        root.addView(count);
        root.addView(next);
        activity.setContentView(root);
        EditText field = count.findViewById(R.id.tv_num);
        field.requestFocus();
        // 2 is below the minimum of 5, so once focus moves to the other field the number field
        // must read 5 again.
        field.setText("2");
        next.requestFocus();
        assertEquals("5", field.getText().toString());
    }

    @Test
    public void shapeOnARoundedImageIsDrawnOverTheWholeView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundedImageView image = new RoundedImageView(activity);
        activity.setContentView(image, new ViewGroup.LayoutParams(120, 80));
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(2, Color.BLACK);
        image.setImageDrawable(shape);
        // Measuring and laying out by hand at exactly 120 by 80 gives the view its final size
        // before the drawable's bounds are read.
        image.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 120, 80);
        assertEquals(new Rect(0, 0, 120, 80), shape.getBounds());
    }

    @Test
    public void downloadSavesTheFileAsServed() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        try {
            // The same file is first fetched straight from the stub server, so the saved copy has
            // a reference to be compared against.
            String url = server.url() + "images/nav_chinese.png";
            byte[] served;
            try (InputStream in = new URL(url).openStream()) {
                served = in.readAllBytes();
            }
            // One-element arrays carry the callback's results out, since the anonymous callback
            // can only capture effectively final locals.
            String[] saved = new String[1];
            Throwable[] failed = new Throwable[1];
            RetrofitClient.getInstance().download(Object.class, RuntimeEnvironment.getApplication(), url, new DownloadCallBack() {
                @Override
                public void onSucess(String completePath, String fileName, long fileLength) {
                    saved[0] = completePath;
                }

                @Override
                public void onError(Throwable e) {
                    failed[0] = e;
                }
            });
            // Waits until either callback has fired; a failure then shows up in the null check
            // below instead of as a timeout.
            assertTrue(AppDriver.waitFor(() -> saved[0] != null || failed[0] != null));
            assertEquals(null, failed[0]);
            // The path handed to onSucess must hold exactly the served bytes.
            assertArrayEquals(served, Files.readAllBytes(Paths.get(saved[0])));
        } finally {
            server.stop();
        }
    }
}
