package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.HostTestBase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pribevex.stockscanner.R;

import org.robolectric.Robolectric;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test support of the screener tests: looper idling and real-time pauses, taps, started
 * activities, result pages and the rows of the API stand-in's data files.
 */
final class ScreenerTestSupport {

    private ScreenerTestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Real time passes (UtilTools.isFastClick lets one click through per 500 ms). */
    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The row view at that position; a row off the screen is laid out by making the list 3000 px
     * high where it stands. */
    static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            int width = list.getWidth() > 0 ? list.getWidth() : 320;
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 3000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger down and up on the middle of target, sent to its ancestor parent. */
    static void tap(ViewGroup parent, View target) {
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(target, rect);
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        idle();
    }

    static Intent nextStarted() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    static void clearStarted() {
        while (nextStarted() != null) {
            // drops what earlier screens started
        }
    }

    static Intent resultIntent() {
        return new Intent(ApplicationProvider.getApplicationContext(), ResultActivity.class);
    }

    /** Starts the result page and waits for its first rows. */
    static ResultActivity showResults(Intent intent) {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        waitUntil(() -> !symbols(activity).isEmpty());
        return activity;
    }

    /** The symbols of the left result column. */
    static List<String> symbols(Activity activity) {
        List<String> symbols = new ArrayList<>();
        ListView list = activity.findViewById(R.id.left_container_listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            symbols.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.result_symbol)).getText().toString());
        }
        return symbols;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString();
    }

    /** Symbols of the rows of the stand-in's data file carrying every one of the tags, in file order. */
    static List<String> symbolsWith(String file, String... tags) {
        List<String> symbols = new ArrayList<>();
        try (Reader reader = new FileReader(System.getProperty("stockscanner.api.data", "stubs/data") + "/" + file)) {
            for (JsonElement row : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("rows")) {
                List<String> rowTags = new ArrayList<>();
                row.getAsJsonObject().getAsJsonArray("tags").forEach(tag -> rowTags.add(tag.getAsString()));
                if (rowTags.containsAll(Arrays.asList(tags))) {
                    symbols.add(row.getAsJsonObject().get("symbol").getAsString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return symbols;
    }
}
