package com.pribevex.stockscanner.zrevsig;

import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.*;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.view.fragment.OptionFragment;
import com.pribevex.stockscanner.view.fragment.OptionOpenFragment;

import org.junit.Test;

public class RevSigTest extends HostTestBase {
    @Test
    public void optionRows() {
        awaitRegisterConfig();
        AppCompatActivity a = host(new OptionFragment());
        waitUntil("rows", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof OptionOpenFragment && f.getView() != null) {
                    RecyclerView r = f.getView().findViewById(R.id.option_open_rec);
                    return r.getChildCount() > 0 && r.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionOpenFragment && f.getView() != null) {
                RecyclerView r = f.getView().findViewById(R.id.option_open_rec);
                System.out.println("REVSIG rec width " + r.getWidth());
                for (int i = 0; i < r.getChildCount(); i++) {
                    View c = r.getChildAt(i);
                    System.out.println("REVSIG row " + i + " width " + c.getWidth() + " lp " + c.getLayoutParams().width);
                }
            }
        }
        screenshot(a, "revsig-option");
    }
}
