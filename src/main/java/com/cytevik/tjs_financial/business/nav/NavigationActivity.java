/*
 * Shows the first-launch guide as a swipeable pager of four bundled images. An enter button
 * appears only on the last page and opens the main screen. The adapter builds one image view per
 * page on demand and removes it when the pager drops it, while the page listener shows or hides
 * the button as the user scrolls.
 */
package com.cytevik.tjs_financial.business.nav;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;

public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_viewpager)
    ViewPager mIvViewpager;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.activity_guide_yk)
    RelativeLayout mActivityGuideYk;
    /**
     * The array order is the page order, and its last index decides when the button appears.
     */
    int[] imgArray = {
            R.drawable.navigation_1,
            R.drawable.navigation_2,
            R.drawable.navigation_3,
            R.drawable.navigation_4
    };

    @Override
    protected void init() {
        setContentView(R.layout.activity_guide_yk);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
            mToolBar.hide();
        }

        GuideAdapter adapter = new GuideAdapter();
        mIvViewpager.setAdapter(adapter);
        mIvViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // i is the index of the leftmost visible page, so with four pages the button shows
            // once page 3 is fully in place. It hides as soon as a drag back shows part of page 2.
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Only the last guide page shows the enter button
                if (i == imgArray.length - 1) {
                    mBt.setVisibility(View.VISIBLE);
                } else {
                    mBt.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Closing the guide after starting the main screen means back does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created on demand, and the pager calls destroyItem for pages it no longer
            // keeps.
            ImageView image = new ImageView(NavigationActivity.this);
            Glide.with(NavigationActivity.this).load(imgArray[position]).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
