/*
 * initData flattens the sub-categories of every category from CategoryManager into one list for
 * CreateInfoAdapter. The user's picks collect in the static CreateNameAdapter.selectData, which
 * both buttons read. View Result only checks that something is picked and then opens
 * ResultActivity. Save asks for a name in a dialog, stores saveValue() under it and closes the
 * page. Because selectData is static it outlives this activity, and nothing in this class clears
 * it.
 */
package com.pribevex.stockscanner.view.activity.screener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.manager.CategoryManager;
import com.pribevex.stockscanner.model.bean.CatagoryBean;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.adapter.CreateInfoAdapter;
import com.pribevex.stockscanner.view.adapter.CreateNameAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom screener builder: every sub-category of cate.json, one detail each to choose
 * (CreateInfoAdapter fills CreateNameAdapter.selectData). View Result shows the matching stocks;
 * Save keeps the choice under a name in "save_sp" as "f;s" for the screener home.
 */
public class CreateActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CreateInfoAdapter createInfoAdapter;
    private Button viewResultBut, saveBut;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initBackTitle("Create Screener");
        recyclerView = findViewById(R.id.create_rec);
        viewResultBut = findViewById(R.id.create_view_result);
        saveBut = findViewById(R.id.create_save);
    }

    @Override
    protected void initData() {
        super.initData();
        List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean> subCategories = new ArrayList<>();
        CatagoryBean catagoryBean = CategoryManager.getInstance().getCatagoryBean();
        // With no category data the builder shows no rows at all.
        if (catagoryBean != null) {
            // Sub-categories keep the order of their categories and their own order inside each
            // one.
            for (CatagoryBean.CategoryInfoBean categoryInfoBean : catagoryBean.getCategoryInfo()) {
                subCategories.addAll(categoryInfoBean.getSubCategoryInfo());
            }
        }
        // Rows are inflated without a parent, so the manager gives them the full width.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        recyclerView.setLayoutManager(manager);
        createInfoAdapter = new CreateInfoAdapter(this);
        recyclerView.setAdapter(createInfoAdapter);
        createInfoAdapter.setData(subCategories);
        createInfoAdapter.notifyDataSetChanged();

        viewResultBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on every tap, since picks can be removed again after being added.
                if (CreateNameAdapter.selectData.size() == 0) {
                    Toast.makeText(CreateActivity.this, "Please choose at least one filter", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ResultActivity builds the query from CreateNameAdapter.selectData.
                startActivity(new Intent(CreateActivity.this, ResultActivity.class));
                Analytic.onEvent(Constant.EVENT_NAME_CLICK_CUSTOM_VIEW_RESULT);
            }
        });
        saveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same guard as View Result, so an empty screener is never saved.
                if (CreateNameAdapter.selectData.size() == 0) {
                    Toast.makeText(CreateActivity.this, "Please choose at least one filter", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSaveDialog();
            }
        });
    }

    private void showSaveDialog() {
        EditText nameEdit = new EditText(this);
        nameEdit.setId(R.id.create_save_name);
        nameEdit.setHint("Screener name");
        nameEdit.setSingleLine(true);
        FrameLayout nameLayout = new FrameLayout(this);
        // 20dp converted to pixels: at density 3.0 this gives 60 px of padding on each side of the
        // name box.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        nameLayout.setPadding(padding, 0, padding, 0);
        nameLayout.addView(nameEdit);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SingleAlertDialog);
        builder.setTitle("Save Screener");
        builder.setView(nameLayout);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Surrounding spaces are dropped, so a name made only of spaces is rejected.
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(CreateActivity.this, "Please enter a name", Toast.LENGTH_SHORT).show();
                    // AlertDialog buttons dismiss the dialog by default, so it still closes after
                    // this toast. The page stays open, so Save can be tapped again.
                    return;
                }
                SPUtils.put(CreateActivity.this, "save_sp", name, saveValue());
                Analytic.onEvent(Constant.EVENT_NAME_CLICK_CUSTOM_SAVE);
                dialog.dismiss();
                // The page closes only after a successful save, and the picks remain in selectData
                // after it closes.
                finish();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * "f;s": the params of the "f" details joined as ResultActivity joins them (each followed by a
     * comma), then the params of the last "s" detail. ScreenerFragment reads the value back with
     * split(";"), which drops an empty last part, so no "s" is stored as " ".
     */
    private String saveValue() {
        String f = "";
        String s = "";
        // The order of selectData decides the order of the "f" params. When two "s" details are
        // picked, only the last one's params survive.
        for (CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean detail : CreateNameAdapter.selectData) {
            if ("f".equals(detail.getTypeParams())) {
                f = f + detail.getParams() + ",";
            } else if ("s".equals(detail.getTypeParams())) {
                s = detail.getParams();
            }
        }
        // "f" details p1 and p2 with no "s" detail give "p1,p2,; ", and adding an "s" detail x
        // gives "p1,p2,;x". Details of any other type are ignored, and with no "f" details the
        // value starts with ";".
        return f + ";" + (s.isEmpty() ? " " : s);
    }
}
