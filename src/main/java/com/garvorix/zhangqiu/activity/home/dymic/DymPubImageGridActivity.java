/*
 * Album screen for a new post, fed by two DymPubMediaDataSource loads. Type 0 fills imageList,
 * type 1 fills videoList, and mediaType picks which list the four-column grid shows. On the image
 * tab a tap toggles an item in selList, up to MAX_SIZE, and the confirm button sends selList to
 * DymicPublishImgActivity. On the video tab a tap converts the item with
 * DymicVideoListActivity.toVideoVo and opens DymicPublishVideoActivity straight away. Both paths
 * post a RecordFinVo on EventBus and then finish.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dycpubpickerlib.bean.ImageFolder;
import com.example.dycpubpickerlib.bean.ImageItem;
import com.linling.mylibrary.utils.CalendarUtil;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.RecordFinVo;
import com.garvorix.zhangqiu.view.helper.DycpubPicassoImageLoader;
import com.garvorix.zhangqiu.view.helper.DymPubMediaDataSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The album for publishing: the 图片 tab picks up to 9 images for DymicPublishImgActivity, the 视频
 * tab picks one video for DymicPublishVideoActivity. Either choice also closes the recorder when
 * the album was opened from it.
 */
public class DymPubImageGridActivity extends BaseActivity {

    @Bind(R.id.img_tab_tv)
    TextView img_tab_tv;
    @Bind(R.id.video_tab_tv)
    TextView video_tab_tv;
    @Bind(R.id.grid_rv)
    RecyclerView grid_rv;
    @Bind(R.id.comit_btn)
    Button comit_btn;

    /**
     * Upper bound on selList. Tapping a tenth unpicked image only shows a toast.
     */
    private static final int MAX_SIZE = 9;

    /**
     * A separate DycpubPicassoImageLoader instance, used directly for the grid cells.
     */
    private DycpubPicassoImageLoader imageLoader = new DycpubPicassoImageLoader();
    private List<ImageItem> imageList = new ArrayList<>();
    private List<ImageItem> videoList = new ArrayList<>();
    /**
     * Picked images in the order they were tapped. This order numbers the grid badges and is the
     * list passed to the publish screen. It survives tab switches.
     */
    private ArrayList<ImageItem> selList = new ArrayList<>();
    /**
     * 0 shows the images, 1 the videos (the media types of DymPubMediaDataSource).
     */
    private int mediaType = 0;
    /**
     * Created in initView. The load callbacks in initData call notifyDataSetChanged on it, so it
     * must exist before either load returns.
     */
    private GridAdapter adapter;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dym_pub_image_grid);
        ButterKnife.bind(this);
        adapter = new GridAdapter();
        grid_rv.setLayoutManager(new GridLayoutManager(this, 4));
        grid_rv.setAdapter(adapter);
        // showTab touches the bound views and the adapter, so it must run after bind and
        // setAdapter.
        showTab(0);
    }

    @Override
    protected void initData() {
        // The first folder of each load holds every item of that type.
        new DymPubMediaDataSource(this, null, new DymPubMediaDataSource.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(List<ImageFolder> imageFolders) {
                // Copies the first folder's images into a new list. No folders gives an empty grid
                // for this tab.
                imageList = imageFolders.isEmpty() ? new ArrayList<ImageItem>() : new ArrayList<>(imageFolders.get(0).images);
                adapter.notifyDataSetChanged();
            }
        }, 0);
        // The two loads are independent. Whichever returns refreshes the grid, which still shows
        // only the current tab's list.
        new DymPubMediaDataSource(this, null, new DymPubMediaDataSource.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(List<ImageFolder> imageFolders) {
                videoList = imageFolders.isEmpty() ? new ArrayList<ImageItem>() : new ArrayList<>(imageFolders.get(0).images);
                adapter.notifyDataSetChanged();
            }
        }, 1);
    }

    private void showTab(int type) {
        mediaType = type;
        img_tab_tv.setSelected(type == 0);
        video_tab_tv.setSelected(type == 1);
        // Images are confirmed with the button; a video is taken on tap.
        comit_btn.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        updateComit();
        adapter.notifyDataSetChanged();
    }

    private void updateComit() {
        // For example, three picks give 完成(3/9). The button stays disabled while nothing is
        // picked.
        comit_btn.setText("完成(" + selList.size() + "/" + MAX_SIZE + ")");
        comit_btn.setEnabled(!selList.isEmpty());
    }

    private List<ImageItem> shownList() {
        // Any mediaType other than 0 shows the videos.
        return mediaType == 0 ? imageList : videoList;
    }

    private void onItemClick(ImageItem item) {
        // On the video tab selList is ignored; a single tap publishes that video.
        if (mediaType == 1) {
            Intent intent = new Intent(this, DymicPublishVideoActivity.class);
            intent.putExtra("VideoVo", DymicVideoListActivity.toVideoVo(item));
            startActivity(intent);
            // Posted after starting the publish screen, so a recorder listening for RecordFinVo
            // closes as well.
            EventBus.getDefault().post(new RecordFinVo());
            finish();
            return;
        }
        // ImageItem.equals compares mediaType, path and videoPath, so an equal item from a later
        // load still counts as picked and is removed.
        if (selList.contains(item)) {
            selList.remove(item);
        } else if (selList.size() >= MAX_SIZE) {
            ToastShow("最多选择" + MAX_SIZE + "张图片");
            return;
        } else {
            selList.add(item);
        }
        updateComit();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.img_tab_tv, R.id.video_tab_tv, R.id.comit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_tab_tv:
                showTab(0);
                break;
            case R.id.video_tab_tv:
                showTab(1);
                break;
            case R.id.comit_btn:
                // Nothing is sent for an empty selection.
                if (selList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(this, DymicPublishImgActivity.class);
                // The ArrayList of Serializable ImageItems travels as a Serializable extra under
                // this key.
                intent.putExtra("image_picker_imgge_list", selList);
                startActivity(intent);
                EventBus.getDefault().post(new RecordFinVo());
                finish();
                break;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dym_pub_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(GridHolder holder, int position) {
            // Reads the list of the current tab. getItemCount must read the same list, and the
            // notifyDataSetChanged in showTab keeps the two in step after a switch.
            final ImageItem item = shownList().get(position);
            imageLoader.displayImage(DymPubImageGridActivity.this, item.path, holder.grid_iv, item.width, item.height);
            if (mediaType == 1) {
                holder.sel_tv.setVisibility(View.GONE);
                holder.time_tv.setVisibility(View.VISIBLE);
                // Video cells show the duration, which ImageItem stores in ms, instead of a
                // selection mark.
                holder.time_tv.setText(CalendarUtil.toMinSecondStr(item.duration));
            } else {
                // A picked image shows its place in the selection.
                int index = selList.indexOf(item);
                holder.sel_tv.setVisibility(View.VISIBLE);
                // The badge is 1-based: the third picked image shows 3 and unpicked images show ○.
                // Removing a pick renumbers later picks on the next refresh.
                holder.sel_tv.setText(index >= 0 ? String.valueOf(index + 1) : "○");
                holder.time_tv.setVisibility(View.GONE);
            }
            // A new listener on each bind captures the item now shown in this recycled cell.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownList().size();
        }
    }

    /**
     * Static, so a holder keeps no reference to the activity. Its three views come from
     * item_dym_pub_grid.
     */
    private static class GridHolder extends RecyclerView.ViewHolder {
        ImageView grid_iv;
        TextView sel_tv;
        TextView time_tv;

        GridHolder(View view) {
            super(view);
            grid_iv = view.findViewById(R.id.grid_iv);
            sel_tv = view.findViewById(R.id.sel_tv);
            time_tv = view.findViewById(R.id.time_tv);
        }
    }
}
