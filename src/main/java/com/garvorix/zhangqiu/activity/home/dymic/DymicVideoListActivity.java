/*
 * Video picker showing device videos in a three-column grid. initData loads type 1 media through
 * DymPubMediaDataSource and converts each item with toVideoVo. setNewData then hands the list to
 * DymicVdoAdapter. A tap on a cell's video_iv posts that VideoVo on EventBus and finishes, so the
 * result reaches only a subscriber for VideoVo events. toVideoVo is also used by
 * DymPubImageGridActivity.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dycpubpickerlib.bean.ImageFolder;
import com.example.dycpubpickerlib.bean.ImageItem;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicVdoAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.VideoVo;
import com.garvorix.zhangqiu.view.helper.DymPubMediaDataSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the device's mp4 videos, newest first. A tap posts the chosen VideoVo for
 * DymicPublishVideoActivity and closes the list.
 */
public class DymicVideoListActivity extends BaseActivity {

    @Bind(R.id.video_rv)
    RecyclerView video_rv;

    private DymicVdoAdapter adapter;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_video_list);
        ButterKnife.bind(this);
        // Starts empty; the load callback replaces the data with setNewData.
        adapter = new DymicVdoAdapter(new ArrayList<VideoVo>());
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Only clicks on video_iv pick a video; any other child click does nothing.
                if (view.getId() == R.id.video_iv) {
                    // Posts the VideoVo object itself. position indexes the adapter's current
                    // data, which is the list from the last load.
                    EventBus.getDefault().post(adapter.getData().get(position));
                    finish();
                }
            }
        });
        video_rv.setLayoutManager(new GridLayoutManager(this, 3));
        video_rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Type 1 loads video/mp4 only; the first folder holds every video.
        new DymPubMediaDataSource(this, null, new DymPubMediaDataSource.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(List<ImageFolder> imageFolders) {
                List<VideoVo> list = new ArrayList<>();
                // With no folders the adapter receives an empty list and the grid is cleared.
                if (!imageFolders.isEmpty()) {
                    for (ImageItem item : imageFolders.get(0).images) {
                        list.add(toVideoVo(item));
                    }
                }
                adapter.setNewData(list);
            }
        }, 1);
    }

    /**
     * A video item keeps the file in videoPath and its thumbnail in path.
     */
    public static VideoVo toVideoVo(ImageItem item) {
        // Only the file, thumbnail, duration and pixel size are carried over. Name, byte size,
        // mime type and add time are dropped.
        VideoVo vo = new VideoVo();
        vo.setPath(item.videoPath);
        vo.setThumbPath(item.path);
        // Duration stays in ms, the unit ImageItem uses.
        vo.setDuration(item.duration);
        vo.setWidth(item.width);
        vo.setHeight(item.height);
        return vo;
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
