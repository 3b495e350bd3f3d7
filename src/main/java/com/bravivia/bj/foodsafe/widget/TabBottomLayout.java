/*
 * Builds its three tab TextViews in code from TAB_TITLES, and each one gets an equal share of the
 * row. A click highlights the tapped tab through setTabsDisplay, then passes its index (0, 1 or 2)
 * to the listener if one is set. No tab is highlighted until setTabsDisplay is first called.
 */
package com.bravivia.bj.foodsafe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.bj.foodsafe.R;

/**
 * 底部三个tab:首页、资讯、我的
 */
public class TabBottomLayout extends LinearLayout {

    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_zixun, R.string.tab_mine};

    private TextView[] tabs = new TextView[TAB_TITLES.length];
    private OnBottomTabSelectListener listener;

    public TabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.tab_background));
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // The index is copied into a final local, so each click handler keeps its own tab
            // index and not the loop variable.
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(TAB_TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTextSize(16);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(index);
                    if (listener != null) {
                        listener.onBottomTabSelected(index);
                    }
                }
            });
            // A width of zero with weight 1 gives each of the three tabs a third of the row.
            addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 显示选中的tab
     */
    public void setTabsDisplay(int index) {
        // Exactly one tab becomes selected and green and the rest turn gray; an index outside 0..2
        // leaves every tab gray.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.green : R.color.gray));
        }
    }

    public void setOnBottomTabSelectedListener(OnBottomTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBottomTabSelectListener {
        void onBottomTabSelected(int index);
    }
}
