/*
 * Loads images, or mp4 videos, from the external MediaStore through the support LoaderManager,
 * covering everything or only files whose path contains a given folder, newest DATE_ADDED first.
 * The constructor picks a loader id from type and path and starts it, and onCreateLoader turns
 * that id into a CursorLoader query. onLoadFinished turns each row into an ImageItem and groups
 * the items into ImageFolder entries by parent directory, with an "all" folder placed first. It
 * then stores the list in the ImagePicker singleton and hands it to the listener. mediaType 0
 * reads image columns. mediaType 1 reads video columns and uses the video's thumbnail file as the
 * item path.
 */
package com.garvorix.zhangqiu.view.helper;

import android.arch.lifecycle.Lifecycle;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.example.dycpubpickerlib.ImagePicker;
import com.example.dycpubpickerlib.bean.ImageFolder;
import com.example.dycpubpickerlib.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DymPubMediaDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * 0 means images and 1 means videos. The value chooses the columns read in onLoadFinished and
     * indexes nameAllStr.
     */
    public int mediaType = 0;
    /**
     * Holds the "all" folder's name, indexed by mediaType.
     */
    public final String[] nameAllStr = {"图片", "视频"};
    /**
     * onCreateLoader switches on these ids, and the constructor chooses one from type and path.
     */
    public static final int LOADER_ALL = 0;         //加载所有图片
    public static final int LOADER_CATEGORY = 1;    //分类加载图片
    public static final int LOADER_VIDEO_ALL = 2;         //加载所有视频
    public static final int LOADER_VIDEO_CATEGORY = 3;    //分类加载视频

    private boolean loaded = false;

    private FragmentActivity activity;
    /**
     * Both loader callbacks read columns by position: [1] is the file path used in the folder
     * filter, and [6] is DATE_ADDED, used for sorting.
     */
    private final String[] IMAGE_PROJECTION = {     //查询图片需要的数据列
            MediaStore.Images.Media.DISPLAY_NAME, //图片的显示名称  aaa.jpg
            MediaStore.Images.Media.DATA,         //图片的真实路径  /storage/emulated/0/pp/downloader/wallpaper/aaa.jpg
            MediaStore.Images.Media.SIZE,         //图片的大小，long型  132492
            MediaStore.Images.Media.WIDTH,        //图片的宽度，int型  1920
            MediaStore.Images.Media.HEIGHT,       //图片的高度，int型  1080
            MediaStore.Images.Media.MIME_TYPE,    //图片的类型     image/jpeg
            MediaStore.Images.Media.DATE_ADDED};  //图片被添加的时间，long型  1450518608
    /**
     * onLoadFinished reads positions 0 to 7 and 10 by index, with [10] becoming the item's
     * videoPath. Reordering this array changes which column each field gets.
     */
    String[] VIDEO_PROJECTION = {     //查询视频需要的数据列
            MediaStore.Video.Media.DISPLAY_NAME, //视频的显示名称
            MediaStore.Video.Media.DATA,         //视频的真实路径
            MediaStore.Video.Media.SIZE,         //视频的大小，long型
            MediaStore.Video.Media.WIDTH,        //视频的宽度，int型
            MediaStore.Video.Media.HEIGHT,       //视频的高度，int型
            MediaStore.Video.Media.MIME_TYPE,    //视频的类型
            MediaStore.Video.Media.DATE_ADDED,   //视频被添加的时间，long型
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATA
    };

    private ArrayList<ImageFolder> imageFolders = new ArrayList<>();   //所有的图片文件夹
    private OnImagesLoadedListener loadedListener;  //图片加载完成的监听

    /**
     * @param path 要加载的目录路径
     */
    public DymPubMediaDataSource(FragmentActivity activity, String path, OnImagesLoadedListener loadedListener, int type) {
        this.activity = activity;
        this.loadedListener = loadedListener;
        this.mediaType = type;
        // initLoader reuses an existing loader with the same id in this activity, and it may
        // deliver an already loaded cursor again instead of querying afresh.
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        // With a path only that folder is scanned, for videos when type is 1, else for images.
        if (path == null) {
            // With a null path and a type other than 0 or 1, no loader starts, so the listener is
            // never called.
            if (type == 0) {
                loaderManager.initLoader(LOADER_ALL, null, this);
            } else if (type == 1) {
                loaderManager.initLoader(LOADER_VIDEO_ALL, null, this);
            }
        } else {
            //扫描某个图片文件夹
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            // The folder path travels in the bundle under "path", and onCreateLoader reads it back
            // with args.getString.
            loaderManager.initLoader(type == 1 ? LOADER_VIDEO_CATEGORY : LOADER_CATEGORY, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // An id that matches none of the four constants leaves this null.
        CursorLoader cursorLoader = null;
        //扫描所有图片
        if (id == LOADER_ALL) {
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    null, null, IMAGE_PROJECTION[6] + " DESC");
        }
        //扫描某个图片文件夹
        if (id == LOADER_CATEGORY) {
            // The LIKE pattern has % on both sides, so it matches any stored path that contains
            // the folder path. For example, /sdcard/DCIM also matches /sdcard/DCIM/Camera/a.jpg.
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[1] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[6] + " DESC");
        }
        //扫描所有视频
        if (id == LOADER_VIDEO_ALL) {
            // Only rows with MIME type video/mp4 are returned.
            cursorLoader = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4"}, VIDEO_PROJECTION[6] + " DESC");
        }
        //扫描某个视频文件夹
        if (id == LOADER_VIDEO_CATEGORY) {
            cursorLoader = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                    VIDEO_PROJECTION[1] + " like ? and " + MediaStore.Video.Media.MIME_TYPE + "=?",
                    new String[]{"%" + args.getString("path") + "%", "video/mp4"}, VIDEO_PROJECTION[6] + " DESC");
        }
        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // While the activity is started or resumed and folders are already built, a redelivered
        // cursor is ignored, so the listener isn't called again. In any other state, the list is
        // rebuilt from scratch.
        if (activity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED || activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (this.imageFolders.size() > 0) {
                return;
            }
        }
        imageFolders.clear();
        if (data != null) {
            ArrayList<ImageItem> items = new ArrayList<>();   //当前类别下的图片集合
            while (data.moveToNext()) {

                //查询数据
                String name = "";
                // For images, the path is the file itself. For videos, it becomes the thumbnail
                // file found in the Thumbnails table for this video id.
                String path = "";
                if (mediaType == 0) {
                    name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                } else if (mediaType == 1) {
                    name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                    int id = data.getInt(data.getColumnIndex(MediaStore.Video.Media._ID));
                    // This is called so the system creates the micro thumbnail, and the returned
                    // bitmap is discarded. The query below can then find a thumbnail row.
                    MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    final String[] thumbColumns = {MediaStore.Video.Thumbnails._ID,
                            MediaStore.Video.Thumbnails.DATA};
                    Cursor thumbCursor = activity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                            MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""}, null);
                    // If there are several thumbnail rows, the last one's DATA wins. If there are
                    // none, the path stays an empty string.
                    while (thumbCursor.moveToNext()) {
                        path = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();
                }
                File file = new File(path);
                // An empty or missing path fails exists(), so a video without a thumbnail file is
                // skipped as well.
                if (!file.exists() || file.length() <= 0) {
                    continue;   //如果文件不存在,或者大小为0,不显示
                }
                long size = 0;
                int width = 0;
                int height = 0;
                String mimeType = "";
                long addTime = 0;
                int duration = 0;
                String videoPath = "";
                if (mediaType == 0) {
                    size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    width = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                    height = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                    mimeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                    addTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                } else if (mediaType == 1) {
                    size = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
                    width = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
                    height = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[4]));
                    mimeType = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[5]));
                    addTime = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[6]));
                    duration = data.getInt(data.getColumnIndex(VIDEO_PROJECTION[7]));
                    videoPath = data.getString(data.getColumnIndex(VIDEO_PROJECTION[10]));
                }
                //封装实体
                ImageItem imageItem = new ImageItem();
                imageItem.mediaType = mediaType;
                imageItem.name = name;
                imageItem.path = path;
                imageItem.size = size;
                imageItem.width = width;
                imageItem.height = height;
                imageItem.mimeType = mimeType;
                imageItem.addTime = addTime;
                imageItem.duration = duration;
                imageItem.videoPath = videoPath;
                items.add(imageItem);
                // Folders group items by the real media file: the image path, or the video's own
                // path rather than its thumbnail.
                String checkPath = "";
                if (mediaType == 0) {
                    checkPath = path;
                } else if (mediaType == 1) {
                    checkPath = videoPath;
                }
                //根据父路径分类存放图片
                File imageFile = new File(checkPath);
                File imageParentFile = imageFile.getParentFile();

                // contains and indexOf depend on ImageFolder equality. The first item to reach a
                // new folder becomes its cover, which is the newest item because rows arrive
                // sorted by DATE_ADDED descending.
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = imageParentFile.getName();
                imageFolder.path = imageParentFile.getAbsolutePath();
                if (!imageFolders.contains(imageFolder)) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(imageItem);
                    imageFolder.cover = imageItem;
                    imageFolder.images = images;
                    imageFolders.add(imageFolder);
                } else {
                    imageFolders.get(imageFolders.indexOf(imageFolder)).images.add(imageItem);
                }
            }
            //防止没有图片报异常
            if (data.getCount() > 0 && !items.isEmpty()) {
                //构造所有图片的集合
                ImageFolder allImagesFolder = new ImageFolder();
                // The "all" folder takes every kept item in query order, uses "/" as its path and
                // the newest item as its cover, and is inserted at index 0.
                allImagesFolder.name = nameAllStr[mediaType];
                allImagesFolder.path = "/";
                allImagesFolder.cover = items.get(0);
                allImagesFolder.images = items;
                imageFolders.add(0, allImagesFolder);  //确保第一条是所有图片

            }
        }
        // The list is published and the listener is called even when the cursor is null, and then
        // the list is empty.
        loaded = true;
        ImagePicker.getInstance().setImageFolders(imageFolders);

        loadedListener.onImagesLoaded(imageFolders);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset only prints a marker, and imageFolders keeps its contents.
        System.out.println("--------");
    }

    //所有图片加载完成的回调接口
    public interface OnImagesLoadedListener {
        /**
         * This receives the same list object that was just passed to ImagePicker.setImageFolders.
         */
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
