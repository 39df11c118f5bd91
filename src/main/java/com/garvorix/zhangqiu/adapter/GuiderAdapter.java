/*
 * Drives a four-page guide ViewPager, building each page from parallel arrays indexed by position:
 * background, title, text and content image. The first three pages also show a page-index image
 * and a skip button. The last page shows an enter button instead. Both buttons call the
 * OnConstraintClickListener that the host installs through the setter.
 */
package com.garvorix.zhangqiu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;

public class GuiderAdapter extends PagerAdapter {
    private Context context;

    public GuiderAdapter(Context context) {
        this.context = context;
    }

    private OnConstraintClickListener constraintClickListener;

    public OnConstraintClickListener getConstraintClickListener() {
        return constraintClickListener;
    }

    public void setConstraintClickListener(OnConstraintClickListener constraintClickListener) {
        this.constraintClickListener = constraintClickListener;
    }

    /**
     * yindaoList sets the page count through getCount. tilList, conList and conImgList must have
     * at least as many entries. indexList needs only three, because position 3 never reads it.
     */
    private int[] yindaoList = new int[]{R.mipmap.yindao_one, R.mipmap.yindao_two, R.mipmap.yindao_thr, R.mipmap.yindao_four};
    private int[] conImgList = new int[]{R.mipmap.splash_con_img_one, R.mipmap.splash_con_img_two, R.mipmap.splash_con_img_thr, R.mipmap.splash_con_img_four};
    private int[] indexList = new int[]{R.mipmap.splash_index_one, R.mipmap.splash_index_two, R.mipmap.splash_index_thr};

    private String[] tilList = new String[]{"定位", "动态", "商城", "乡镇"};
    private String[] conList = new String[]{"离家千里远 思乡一念间", "说你想说的 看你没说的", "摆摊摆的好 生意火到爆", "走的是出的是家乡 放不下的是牵挂"};


    @Override
    public int getCount() {
        // The list is a non-null field initializer, so this returns 4.
        return yindaoList != null ? yindaoList.length : 0;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without a parent and attached by the addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guider_layout, null);
        ConstraintLayout zoomCL = view.findViewById(R.id.zoom_cl);
        ImageView yindaoIv = view.findViewById(R.id.out_iv);
        ImageView tiaoIv = view.findViewById(R.id.tiao_iv);
        TextView tilTv = view.findViewById(R.id.til_tv);
        TextView conTv = view.findViewById(R.id.con_tv);
        ImageView conImgIv = view.findViewById(R.id.con_iv);
        ImageView indexIv = view.findViewById(R.id.index_iv);
        ImageView inIv = view.findViewById(R.id.in_iv);

        yindaoIv.setBackgroundResource(yindaoList[position]);
        tilTv.setText(tilList[position]);
        conTv.setText(conList[position]);
        conImgIv.setBackgroundResource(conImgList[position]);
        // Position 3 is the last page. It hides skip and the index image and shows the enter
        // button. Every other page does the reverse and sets its index image.
        if (position == 3) {
            tiaoIv.setVisibility(View.GONE);
            indexIv.setVisibility(View.GONE);
            inIv.setVisibility(View.VISIBLE);
        } else {
            tiaoIv.setVisibility(View.VISIBLE);
            indexIv.setVisibility(View.VISIBLE);
            inIv.setVisibility(View.GONE);
            indexIv.setBackgroundResource(indexList[position]);
        }
        tiaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call the listener directly, so setConstraintClickListener must be
                // called before the user can tap either one.
                constraintClickListener.onConstraintClick();
            }
        });
        inIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constraintClickListener.onConstraintClick();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    public interface OnConstraintClickListener {
        void onConstraintClick();
    }
}
