/*
 * Wraps a support-library TabLayout, inflated into this LinearLayout, and gives every tab a custom
 * view holding a text label and an indicator bar that are restyled when the selection changes.
 * readAttr runs once, before inflation, so colors, sizes, indicator size, minimum width and tab
 * mode are fixed before any tab is built. Tabs come from addTab or from setupWithViewPager, which
 * rebuilds them from the pager adapter's titles. An internal selection listener sets text color,
 * text size and indicator on every tab's custom view. The pager listener moves the ViewPager and
 * recolors through mCustomViewList, whose order must match tab positions.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.aiyi.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 需要自定义tab的布局，使用tablayout的特性
 */
public class CustomTabLayout extends LinearLayout {
     private int mSelectIndicatorColor;
     private int mTabTextSize;
     private int mTabSelectedTextSize;
     private int mUnSelectTextColor;
     private int mSelectTextColor;
     private int mIndicatorWidth;
     private int mIndicatorHeight;
     private int tab_minWidth=0;
     private TabLayout mTabLayout;
     private List<String> mTabList;
     /**
      * Custom tab views in the order their tabs were added, so index i is the view of tab position
      * i; the pager listener depends on this.
      */
     private List<View> mCustomViewList;
     /**
      * Raw attribute value; init maps only TabLayout.MODE_FIXED to fixed and any other value to
      * scrollable.
      */
     private int mTabMode;

     /**
      * Every constructor calls init after super, so attributes are read and the inner TabLayout
      * exists before any public method can be used.
      */
     public CustomTabLayout(@NonNull Context context) {
          super(context);
          init(context,null);
     }

     public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
          super(context, attrs);
          init(context,attrs);
     }

     public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          init(context,attrs);
     }

     @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
     public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
          super(context, attrs, defStyleAttr, defStyleRes);
          init(context,attrs);
     }

     /**
      * Dimension defaults are raw pixels, not dp: 1 px indicator height; text sizes default to 14 sp.
      * Indicator width 0 keeps the layout's size; min width 0 leaves tab widths alone.
      */
     private void readAttr(Context context, AttributeSet attrs) {
          TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.CustomTabLayout);
          mSelectIndicatorColor=ta.getColor(R.styleable.CustomTabLayout_tab_indicator_color, context.getResources().getColor(R.color.colorAccent));

          mUnSelectTextColor=ta.getColor(R.styleable.CustomTabLayout_tab_unSelectTextColor, Color.parseColor("#666666"));
          mSelectTextColor=ta.getColor(R.styleable.CustomTabLayout_tab_SelectTextColor, context.getResources().getColor(R.color.colorAccent));

          mIndicatorHeight=ta.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_indicatorHeight,1);
          mIndicatorWidth=ta.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_indicatorWidth,0);
          // Default text size of 14 sp in pixels for this display, e.g. 42 px at a scaled density
          // of 3.
          int textSize=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14,context.getResources().getDisplayMetrics());
          mTabTextSize=ta.getDimensionPixelOffset(R.styleable.CustomTabLayout_tab_textSize,textSize);
          mTabSelectedTextSize=ta.getDimensionPixelOffset(R.styleable.CustomTabLayout_tab_selectedTextSize,textSize);
          tab_minWidth=ta.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_min_width, 0);
          // Default 2 is not TabLayout.MODE_FIXED (1), so without the attribute the tabs scroll.
          mTabMode=ta.getInt(R.styleable.CustomTabLayout_tab_mode_,2);
          // Returns the TypedArray to the system; every value is read into fields before this.
          ta.recycle();
     }

     private void init(Context context, AttributeSet attrs) {
          readAttr(context,attrs);
          mTabList=new ArrayList<>();
          mCustomViewList =new ArrayList<>();
          // With a root and attachToRoot true, inflate returns this layout itself, so the lookup
          // searches the newly attached children.
          View inflate = LayoutInflater.from(getContext()).inflate(R.layout.weight_custom_tablayout, this, true);
          mTabLayout = inflate.findViewById(R.id.layout_custom_child);
          mTabLayout.setTabMode(mTabMode==TabLayout.MODE_FIXED?TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);

          mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
               @Override
               public void onTabSelected(TabLayout.Tab tab) {
                    // Restyles every tab on each selection instead of relying on onTabUnselected,
                    // which is empty.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                         View v = mTabLayout.getTabAt(i).getCustomView();
                         // Stops at the first tab without a custom view, e.g. one added straight
                         // through getTabLayout(); tabs after it keep their previous style.
                         if(v==null){
                            return;
                         }
                         TextView mText = v.findViewById(R.id.tab_item_text);
                         View indicator = v.findViewById(R.id.tab_item_indicator);
                         if (i == tab.getPosition()) {
                              mText.setTextColor(mSelectTextColor);
                              // Pixel unit because mTabSelectedTextSize and mTabTextSize already
                              // hold pixel values from readAttr.
                              mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabSelectedTextSize);
                              indicator.setBackgroundColor(mSelectIndicatorColor);
                              indicator.setVisibility(VISIBLE);
                         } else {
                              mText.setTextColor(mUnSelectTextColor);
                              mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
                              indicator.setVisibility(INVISIBLE);
                         }

                    }
               }

               @Override
               public void onTabUnselected(TabLayout.Tab tab) {

               }

               @Override
               public void onTabReselected(TabLayout.Tab tab) {

               }
          });
     }

     /**
      * Passes the value straight through, skipping init's fixed/scrollable mapping, so callers
      * must pass a TabLayout mode constant.
      */
     public void setTabMode(int mode){
          mTabLayout.setTabMode(mode);
     }

     public List<View> getCustomViewList() {
          // Returns the live list itself, so changes made by a caller alter what the pager
          // listener restyles.
          return mCustomViewList;
     }

     public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
          // Registered after the internal styling listener from init, so that listener runs first
          // on each selection.
          mTabLayout.addOnTabSelectedListener(listener);
     }

     public void setupWithViewPager(@Nullable ViewPager viewPager) {
          // Each call adds one more pager listener and earlier ones stay registered; it is added
          // before populating so the select() below also moves the pager.
          mTabLayout.addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager,this));
          populateFromPagerAdapter(viewPager);
     }

     void populateFromPagerAdapter(ViewPager viewPager) {
          // Clears tabs and both lists together so titles, custom views and tab positions are
          // re-indexed from zero.
          mTabLayout.removeAllTabs();
          mTabList.clear();
          mCustomViewList.clear();
          final PagerAdapter adapter = viewPager.getAdapter();
          if (adapter != null) {
               final int adapterCount = adapter.getCount();
               for (int i = 0; i < adapterCount; i++) {
                    // A null page title becomes the text "null" through String.valueOf.
                    String item=String.valueOf(adapter.getPageTitle(i));
                    addTab(item);
               }

               if (adapterCount > 0) {
                    final int curItem = viewPager.getCurrentItem();
                    // Adding the first tab already selects position 0 in TabLayout, so only a
                    // different, in-range pager item needs an explicit select, e.g. curItem 2 with
                    // 5 tabs.
                    if (curItem != mTabLayout.getSelectedTabPosition() && curItem < mTabLayout.getTabCount()) {
                         mTabLayout.getTabAt(curItem).select();
                    }
               }
          }
     }

     public TabLayout getTabLayout() {
          return mTabLayout;
     }

     public void addTab(String nameTav) {
          // The view is stored in mCustomViewList before addTab because adding the first tab can
          // fire selection listeners, which read that list.
          mTabList.add(nameTav);
          View view = getTabView(getContext(),nameTav,mIndicatorWidth, mIndicatorHeight, mTabTextSize, mUnSelectTextColor);
          ((TextView) view.findViewById(R.id.tab_item_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
          mCustomViewList.add(view);
          mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
          // With the default of 0, tab widths are left to TabLayout.
          if(tab_minWidth!=0) {
               // 通过反射取得内部的tab容器，把每个tab的宽度设为tab_minWidth
               mTabLayout.post(() -> {
                    try {
                         // Depends on a private field name inside TabLayout; if it is absent the
                         // exception is printed and no width changes.
                         Field field = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");
                         field.setAccessible(true);
                         LinearLayout linearLayout = (LinearLayout)field.get(mTabLayout);
                         for (int i = 0; i < linearLayout.getChildCount(); i++) {
                              View tabView = linearLayout.getChildAt(i);
                              // Only looked up, never read; a tab view class without this field
                              // ends the loop at that tab.
                              Field textViewField = tabView.getClass().getDeclaredField("textView");
                              textViewField.setAccessible(true);
                              tabView.setPadding(0,0,0,0);
                              LinearLayout.LayoutParams  pp= (LinearLayout.LayoutParams)tabView.getLayoutParams();
                              // Sets an exact width with padding removed, e.g. 120 px makes every
                              // tab 120 px wide.
                              pp.width=tab_minWidth;
                              tabView.setLayoutParams(pp);
                              tabView.invalidate();
                         }
                    } catch (NoSuchFieldException e) {
                         e.printStackTrace();
                    } catch (IllegalAccessException e) {
                         e.printStackTrace();
                    }
               });

          }
     }

     /**
      * Builds one tab view without a parent; the indicator's width and height change only when
      * indicatorWidth is positive, otherwise the layout's own size stays.
      */
     public static View getTabView(Context cx,String tabText,int indicatorWidth,int indicatorHeight,int textSize,int unSelectTextColor){
          View view = LayoutInflater.from(cx).inflate(R.layout.tab_item_layout, null);
          TextView textView = view.findViewById(R.id.tab_item_text);
         if(indicatorWidth>0){
           View indicator = view.findViewById(R.id.tab_item_indicator);
           ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
           layoutParams.width=indicatorWidth;
           layoutParams.height=indicatorHeight;
           indicator.setLayoutParams(layoutParams);
         }
          // The int overload of setTextSize treats the value as sp; addTab resets it in pixels
          // afterwards.
          textView.setTextSize(textSize);
          textView.setTextColor(unSelectTextColor);
          textView.setText(tabText);
          return view;
     }

     /**
      * Keeps the pager strongly and the CustomTabLayout only weakly; once that layout is
      * collected, selections still move the pager but nothing is restyled.
      */
     public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
          private final ViewPager mViewPager;
          private final WeakReference<CustomTabLayout> mTabLayoutRef;
          public ViewPagerOnTabSelectedListener(ViewPager viewPager, CustomTabLayout tablayout) {
               mViewPager = viewPager;
               mTabLayoutRef = new WeakReference<>(tablayout);
          }

          @Override
          public void onTabSelected(TabLayout.Tab tab) {
               // Jumps without smooth scrolling.
               mViewPager.setCurrentItem(tab.getPosition(), false);
               CustomTabLayout tablayout = mTabLayoutRef.get();
               if (tablayout != null) {
                    List<View> mCustomViewList = tablayout.getCustomViewList();
                    if(mCustomViewList==null||mCustomViewList.size()==0){
                         return;
                    }
                    for (int i = 0; i < mCustomViewList.size(); i++) {
                         View view = mCustomViewList.get(i);
                         if(view==null){
                              return;
                         }
                         TextView mText = view.findViewById(R.id.tab_item_text);
                         View indicator = view.findViewById(R.id.tab_item_indicator);
                         // Changes only color and indicator; text size on selection comes from the
                         // internal listener in init.
                         if (i == tab.getPosition()) {
                              mText.setTextColor(tablayout.mSelectTextColor);
                              indicator.setBackgroundColor(tablayout.mSelectIndicatorColor);
                              indicator.setVisibility(VISIBLE);
                         } else {
                              mText.setTextColor(tablayout.mUnSelectTextColor);
                              indicator.setVisibility(INVISIBLE);
                         }
                    }
               }
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {

          }

          @Override
          public void onTabReselected(TabLayout.Tab tab) {

          }
     }
}
