/*
 * Image guide shown after consent: a ViewPager pages through three drawables loaded with Glide,
 * and leaving sets the guide flag and opens MainActivity. Users leave either by tapping ty_layout,
 * which is visible only on the last page, or by flinging left on the last page. Every touch goes
 * first through a GestureDetector in dispatchTouchEvent. The page listener keeps currentPosition
 * up to date, so the fling handler knows when the last page is showing.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.drvingtrain.ydj.base.Base2Activity;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.adapter.ViewPageAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity2 extends Base2Activity<CallBack, CommonPresenter> {

    private ViewPager viewPager;
    /**
     * This list is shared with the adapter. setImages fills the same list and then notifies the
     * adapter, so the list must not be replaced.
     */
    private ArrayList<View> images = new ArrayList<>();
    private ViewPageAdapter adapter;
    private GestureDetector mGestureDetector;
    /**
     * Updated only in onPageSelected. It starts at 0 for the first page.
     */
    private int currentPosition;
    private LinearLayout ty_layout;

    @Override
    protected void initData() {
        // setImages calls adapter.notifyDataSetChanged, so it needs initView to have created the
        // adapter first.
        setImages();
    }

    @Override
    public void initView() {
        setLl_bar(View.GONE);
        ty_layout = (LinearLayout) $findById(R.id.ty_layout);
        viewPager = (ViewPager) $findById(R.id.vp);
        ty_layout.setOnClickListener(this);
        adapter = new ViewPageAdapter(images);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        mGestureDetector = new GestureDetector(GuideActivity2.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // The fling rules apply only on the last page. On other pages the ViewPager
                // handles paging by itself.
                if (currentPosition == images.size() - 1) {
                    // A fling is ignored if its horizontal speed is under 200 px/s or it moves
                    // more than 200 px vertically. It leaves the guide if it moves more than 150
                    // px left: for example, a start x of 900 and an end x of 700 gives 200 > 150.
                    if (Math.abs(velocityX) < 200) {
                        return false;
                    }
                    if (Math.abs(e1.getRawY() - e2.getRawY()) > 200)// 沿垂直方向滑动，不处理
                    {
                        return false;
                    }
                    if (e1.getRawX() - e2.getRawX() > 150) // 最后一页向左滑动，进入主界面
                    {

                        ReservoirUtils.setGuide(true);
                        $startActivity(MainActivity.class);
                        return true;
                    } else if (e2.getRawX() - e1.getRawX() > 200) // 向右滑动，不处理
                    {

                    }

                }
                return false;
            }
        }, new Handler());


    }

    @Override
    protected void setListener() {
    }

    @Override
    public CommonPresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide2;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        if (v == ty_layout) {
            ReservoirUtils.setGuide(true);
            $startActivity(MainActivity.class);
        }
    }

    public void setImages() {
        List<Integer> list=new ArrayList<>();
        list.add(R.drawable.yd1);
        list.add(R.drawable.yd2);
        list.add(R.drawable.yd3);
        images.clear();
        for (int i = 0; i < list.size(); i++) {// 循环创建imageView，并加入到集合中
            ImageView imageView = new ImageView(this);
            // The ids are the loop index 0, 1, 2.
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RequestOptions requestOptions = new RequestOptions();
            // Both the memory and disk caches are skipped, so each image is decoded from its
            // resource every time it loads.
            requestOptions.skipMemoryCache(true);//避免缓存
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);//避免磁盘缓存
            Glide.with(this).load(list.get(i)).apply(requestOptions).into(imageView);
            images.add(imageView);
        }
        // 刷新adapter,让viewpage更新数据
        adapter.notifyDataSetChanged();
    }


    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // 2 is the last index of the three images, so ty_layout appears only on the final
            // page. Adding or removing images means changing this number.
            if (currentPosition == 2) {
                ty_layout.setVisibility(View.VISIBLE);
            } else {
                ty_layout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports a handled fling, the event is turned into ACTION_CANCEL before
        // dispatch. The ViewPager and child views then drop their current gesture instead of
        // acting on it.
        if (mGestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
