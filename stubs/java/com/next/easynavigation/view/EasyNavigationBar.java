// Stand-in for EasyNavigationBar: a fragment container above a bottom row of tabs.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    private String[] titleItems;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private int[] selectIconItems;
    private int[] normalIconItems;
    private int navigationHeight = 60;
    private int mode;
    private View customView;
    private int selectTextColor;
    private int normalTextColor;
    private OnTabClickListener onTabClickListener;

    private int containerId;
    private ImageView[] icons;
    private TextView[] titles;
    private Fragment current;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    /**
     * canScroll and the four msgPoint settings do nothing here; in EasyNavigationBar they turn on
     * swiping between pages and place and size the unread-message badge.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar msgPointLeft(int msgPointLeft) {
        return this;
    }

    public EasyNavigationBar msgPointTop(int msgPointTop) {
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int msgPointTextSize) {
        return this;
    }

    public EasyNavigationBar msgPointSize(int msgPointSize) {
        return this;
    }

    /** Height of the tab row in dp; a taller custom view makes the row taller. */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    /** 2 puts the custom view in the middle slot of the tab row. */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar addCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /**
     * Lays out the container and the tab row and shows the first tab. Positions given to the
     * listener count the slots left to right, the custom view's slot included.
     */
    public EasyNavigationBar build() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        FrameLayout container = new FrameLayout(context);
        containerId = View.generateViewId();
        container.setId(containerId);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout row = new LinearLayout(context);
        row.setMinimumHeight((int) (navigationHeight * density));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        icons = new ImageView[titleItems.length];
        titles = new TextView[titleItems.length];
        int position = 0;
        for (int i = 0; i < titleItems.length; i++) {
            if (mode == 2 && i == titleItems.length / 2) {
                final int slot = position++;
                customView.setOnClickListener(v -> onTabClickListener.onTabClickEvent(v, slot));
                row.addView(customView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(context);
            tab.addView(icons[i], new LayoutParams((int) (22 * density), (int) (22 * density)));
            titles[i] = new TextView(context);
            titles[i].setText(titleItems[i]);
            titles[i].setTextSize(12);
            titles[i].setGravity(Gravity.CENTER);
            tab.addView(titles[i]);
            final int index = i;
            final int slot = position++;
            tab.setOnClickListener(v -> {
                if (!onTabClickListener.onTabClickEvent(v, slot)) {
                    select(index);
                }
            });
            row.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
        return this;
    }

    private void select(int index) {
        Fragment fragment = fragmentList.get(index);
        if (fragment != current) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (current != null) {
                transaction.hide(current);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(containerId, fragment);
            }
            transaction.commitNow();
            current = fragment;
        }
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == index ? selectIconItems[i] : normalIconItems[i]);
            titles[i].setTextColor(i == index ? selectTextColor : normalTextColor);
        }
    }

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }
}
