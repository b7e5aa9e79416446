package com.pribevex.stockscanner.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support of the main-screen tests: starting MainActivity as a given launch, switching tabs
 * and laying out list rows.
 */
public final class MainTestSupport {

    private MainTestSupport() {
    }

    /** Starts MainActivity as launch number flagCount (0: flag_sp left empty). */
    public static MainActivity launchMain(int flagCount) {
        if (flagCount > 0) {
            SPUtils.put(App.getAppContext(), "flag_sp", "flagCount", flagCount);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void clickTab(FragmentActivity activity, int index) {
        RadioGroup tabs = activity.findViewById(R.id.main_rg);
        tabs.getChildAt(index).performClick();
        idle();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> found = fragments(activity, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The fragments of the type in the activity and, at any depth, in its fragments. */
    public static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), type, found);
        return found;
    }

    private static <T extends Fragment> void collect(List<Fragment> fragments, Class<T> type, List<T> found) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
            collect(fragment.getChildFragmentManager().getFragments(), type, found);
        }
    }

    /** The view of one row, after laying the list out at 320 x 2000 px. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
