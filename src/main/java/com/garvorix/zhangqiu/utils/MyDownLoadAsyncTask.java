/*
 * Downloads one URL through the system DownloadManager on an AsyncTask worker thread and relays a
 * 0–100 percentage to a listener on the main thread. doInBackground calls
 * downloadByDownloadManager, which builds a Wi-Fi-only request aimed at a "download" folder on
 * external storage and enqueues it. It then blocks in getDownloadProgress, polling that download's
 * row until it completes, fails or is cancelled. Each poll calls publishProgress, which AsyncTask
 * delivers to onProgressUpdate and from there to the OnProgressUpdate listener. remove may be
 * called from another thread to drop the queued download and clear the volatile flag that ends
 * polling.
 */
package com.garvorix.zhangqiu.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 使用AsyncTask+DownloadManager实现下载
 */

public class MyDownLoadAsyncTask extends AsyncTask<Integer,Integer,String> {
    private Context mContext;
    private String urlPath;
    /**
     * Holds the ID from enqueue, and is 0 until enqueue assigns it. It is reset to -1 when
     * progress reaches 100, so a later remove call skips the system removal.
     */
    private long currentDownloadID;
    /**
     * Volatile because remove writes it from a different thread than the worker that reads it in
     * the polling loop. Nothing sets it back to true, so once remove runs, this instance never
     * polls again.
     */
    private volatile boolean idDownloading=true;
    /**
     * Must be set before the task executes, because onProgressUpdate calls it with no null check.
     */
    public OnProgressUpdate onProgressUpdate;

    public OnProgressUpdate getOnProgressUpdate() {
        return onProgressUpdate;
    }

    public void setOnProgressUpdate(OnProgressUpdate onProgressUpdate) {
        this.onProgressUpdate = onProgressUpdate;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public MyDownLoadAsyncTask(Context context,String urlPath) {
        this.mContext = context;
        this.urlPath = urlPath;
    }

    /**
     * Execute must be given at least one Integer, since params[0] is read after the download call
     * returns. That value, as a string, becomes the task result, so onPostExecute sees it only
     * after polling has ended.
     */
    @Override
    protected String doInBackground(Integer... params) {
        downloadByDownloadManager(mContext,urlPath);
        return String.valueOf(params[0].intValue());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
       // Only the first value is used, and it holds the percentage published by
       // getDownloadProgress.
       int currentProgress= values[0];
        onProgressUpdate.getProgress(currentProgress);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 使用系统自带的 DownloadManager 下载文件
     * @param context
     * @param url
     */
    public void downloadByDownloadManager(Context context, String url) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 仅允许在WiFi下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置通知栏可见，下载完成后仍显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String fileNameWithSuffix = PublicMethodUtils.getFileNameWithSuffix(url);
        String extensionName = PublicMethodUtils.getExtensionName(fileNameWithSuffix);
        String fileNameNoEx = PublicMethodUtils.getFileNameNoEx(fileNameWithSuffix);

        try {
            // Can be null when external storage is not mounted. IO errors thrown while preparing
            // the folder fall through to the catch below.
            String downloadAPKPath = isExistDir(context,"download");
            request.setTitle("下载"+fileNameWithSuffix);
            // 设置下载文件保存的路径和文件名

            request.setDestinationUri(Uri.fromFile(new File(downloadAPKPath, fileNameWithSuffix)));
            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // 添加一个下载任务
            currentDownloadID = downloadManager.enqueue(request);
            Log.e("e", "DownloadManager start downloading ---------");
            // 轮询下载进度
            getDownloadProgress(downloadManager,currentDownloadID,fileNameWithSuffix);
        } catch (Exception e) {
            // Any failure during setup or enqueue is only printed, and the task then returns
            // normally without publishing any progress.
            e.printStackTrace();
        }
    }

    /**
     * This polls the single download every 500 ms. It stops when progress reaches 100, when the
     * download fails, when the thread is interrupted, or when remove() sets idDownloading to false.
     */
    public void getDownloadProgress(DownloadManager downloadManager, long currentDownloadID,String fileName) {
        // Re-checked at the start of every pass, so remove stops the loop within one sleep
        // interval at most.
        while (idDownloading) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(currentDownloadID);
            // A fresh query is made on each pass, filtered to the single download ID.
            Cursor cursor = downloadManager.query(query);
            int bytes_downloaded=0;
            int mBytes_total=0;
            int downLoadProgress=0;
            // When no row is found, the cursor is closed and the loop retries at once without
            // sleeping.
            if (!cursor.moveToFirst()) {
                cursor.close();
                continue;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            mBytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            cursor.close();
            // A failed download leaves the loop without a final publish, so the listener keeps the
            // last percentage it got.
            if (status == DownloadManager.STATUS_FAILED) {
                break;
            }

            // The byte count is widened to long before multiplying so the product cannot overflow
            // int. For example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 =
            // 50, and that product is above the int maximum of 2,147,483,647.
            downLoadProgress=(int)((long)bytes_downloaded * 100L / (long)mBytes_total);
            publishProgress(downLoadProgress);
            Log.e("e", fileName+":下载进度: "  + downLoadProgress+"%");
            // The loop ends only on exactly 100. Integer division yields 100 only when all bytes
            // are reported as downloaded.
            if (downLoadProgress == 100) {
                //reset
                this.currentDownloadID = -1;
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                StringWriter stringWriter=new StringWriter();
                PrintWriter printWriter=new PrintWriter(stringWriter,true);
                e.printStackTrace(printWriter);
                // The interrupt status is restored after the trace is written to a local buffer,
                // so code further up can still see that the thread was interrupted.
                Thread.currentThread().interrupt();
                break;
            }

        }

    }
    /**
     * 判断是否存在目录
     * @param context
     * @param dirName
     * @return
     * @throws Exception
     */
    public  String isExistDir(Context context,String dirName) throws Exception {
        // When storage is mounted, returns the absolute path of dirName under the external storage
        // root. mkdirs returns false when the folder already exists, and createNewFile then finds
        // the path taken and creates nothing. When storage is not mounted, it returns null.
        String downloadAPKPath=null;
        File file=null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            file=new File(Environment.getExternalStorageDirectory(),dirName);
            if(!file.mkdirs()){
                file.createNewFile();
            }
            downloadAPKPath=file.getAbsolutePath();
            System.out.println("downloadAPKPath::"+downloadAPKPath);
            return downloadAPKPath;
        }
        return null;
    }

    /**
     * 取消下载
     * @param context
     */
    public void remove(Context context){
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A value of -1 means the download already finished, so nothing is removed from
        // DownloadManager.
        if (currentDownloadID >= 0){
            downloadManager.remove(currentDownloadID);
        }
        // The flag is cleared even when no removal happened, so polling still stops.
        idDownloading = false;
    }

    /**
     * Receives the percentage on the main thread, because it is called from onProgressUpdate.
     */
    public  interface OnProgressUpdate{
        public void getProgress(int progress);
    }
}
