/*
 * Hosts a SlidingPaneLayout that holds a left menu fragment and a right content fragment, and
 * registers itself as the pane's slide listener and the menu's bookmark listener. Every touch
 * event is first passed to the registered MyOnTouchListener objects and then dispatched normally.
 * The static pane reference lets openPaneLayout open the menu from anywhere once initView has run.
 */
package com.pribevex.stockscanner.view.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.interfaces.MyOnTouchListener;
import com.pribevex.stockscanner.view.fragment.LeftMenuFragment;
import com.pribevex.stockscanner.view.fragment.RightContentFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements LeftMenuFragment.BookMarkListener, SlidingPaneLayout.PanelSlideListener {
    private LeftMenuFragment mLeftFragment;
    /**
     * Static so openPaneLayout can be called without an activity reference. It is set in initView,
     * so openPaneLayout must not run before that, and cleared in onDestroy, so that it does not keep
     * a destroyed activity.
     */
    private static SlidingPaneLayout mRootSPL;
    private RightContentFragment mRightFragment;
    /**
     * Listeners are called in registration order; the same listener can be added twice and then
     * gets each event twice, while unregister removes only its first occurrence.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mRootSPL = findViewById(R.id.spl_root);
        // Transparent fade colours keep the covered content and the sliding panel from being
        // dimmed while the pane moves.
        mRootSPL.setCoveredFadeColor(getResources().getColor(R.color.transparent));
        mRootSPL.setSliderFadeColor(getResources().getColor(R.color.transparent));
        // Both fragments are looked up by id in activity_main, so a missing left fragment makes
        // setListener throw NullPointerException.
        mLeftFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_leftmenu);
        mRightFragment = (RightContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_rightcontent);
        mRootSPL.setPanelSlideListener(this);
        mLeftFragment.setListener(this);

    }

    /**
     * Opens the pane held by whichever MainActivity last ran initView.
     */
    public static void openPaneLayout() {
        mRootSPL.openPane();
    }


    /**
     * Builds a LeftMenuFragment with an empty argument bundle; it does not touch this activity's
     * own fragments.
     */
    public static LeftMenuFragment newInstance() {
        LeftMenuFragment fragment = new LeftMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already hold the field.
        if (mRootSPL == findViewById(R.id.spl_root)) {
            mRootSPL = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners run before super.dispatchTouchEvent, so they see every event, including ones
        // that a child view later consumes; null entries are skipped.
        for (MyOnTouchListener listener : onTouchListeners) {
            if (listener != null) {
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onChangeBookMark(String bookMark) {

    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelOpened(View panel) {

    }


    @Override
    public void onPanelClosed(View panel) {

    }
}
