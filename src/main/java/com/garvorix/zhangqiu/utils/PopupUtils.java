/*
 * Builds the app's copy, block, share and report popups and sends the server requests that the
 * choices trigger. Each list popup is filled from a string-array resource paired by index with an
 * icon array, and the clicked position selects the action in a switch. Reporting chains two
 * popups: the last entry of the reason list opens a free-text popup, and either the chosen
 * reason's name or the typed text is posted by httpActionList. Blocking goes through a
 * confirmation dialog to httpPullback. Saving an image runs UpPhotAsyncTask, which downloads with
 * Glide on a worker thread and shows the result on the main thread.
 */
package com.garvorix.zhangqiu.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.linling.mylibrary.utils.FileUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicShareVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicVdJbaoPopup;
import com.garvorix.zhangqiu.view.popup.DymicVdJbaoQiTaPopup;
import com.garvorix.zhangqiu.view.popup.DymicVdMorePopup;
import com.garvorix.zhangqiu.view.popup.RvCommPopup;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功   能：帮助类
 */

public class PopupUtils {

    /**
     * 显示复制框
     * @param context
     * @param content
     */
    public static void showCopyPopup(Context context,String content,String type,int id) {
        // The entries are given to RvCommPopup in resource order, so the list index equals the
        // click position used in the switch below.
        final List<DymicShareVo> data = new ArrayList<>();

        // Indexed by the same i as copy_arr, so copy_arr must not have more than two entries.
        // Position 0 is copy and position 1 is report.
        int[] simg = {R.mipmap.copy, R.mipmap.report};
        // len is computed once, but the string array is fetched from resources again on each pass.
        for (int i = 0, len = context.getResources().getStringArray(R.array.copy_arr).length; i < len; i++) {
            DymicShareVo dymicShareVo = new DymicShareVo();
            dymicShareVo.setName(context.getResources().getStringArray(R.array.copy_arr)[i]);
            dymicShareVo.setImg(simg[i]);
            data.add(dymicShareVo);
        }

        new RvCommPopup(context, new RvCommPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(RvCommPopup popup, View view, int posi) {
                // Dismissed before acting, so any follow-up popup is shown on its own.
                popup.dismiss();
                switch (posi){
                    case 0:
                        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the caller's content as plain text to the system clipboard, then
                        // confirms with a toast.
                        cmb.setText(content);
                        ToastUtils.ToastMessage(context, "已复制到剪切板");
                        break;
                    case 1:
                        final DymicVdJbaoPopup dymicVdJbaoPopup = new DymicVdJbaoPopup(context, new DymicVdJbaoPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(DymicVdJbaoPopup popup, View view, int posi) {
                                popup.dismiss();
                                // The last reason is the free-text option. For example, with 5
                                // reasons, position 4 opens the text popup, while positions 0–3
                                // post that reason's name directly.
                                if(popup.getSize() - 1 == posi){
                                    DymicVdJbaoQiTaPopup popup1 = new DymicVdJbaoQiTaPopup(context, new DymicVdJbaoQiTaPopup.LiveCommentSendClick() {
                                        @Override
                                        public void onSendClick(DymicVdJbaoQiTaPopup popup, String content) {
                                            popup.dismiss();
                                            // type and id pass through unchanged from
                                            // showCopyPopup's caller into the report request.
                                            httpActionList(context, content, type, id);
                                        }
                                    });
                                    popup1.setTitle("其他");
                                    popup1.showReveal();
                                }else{
                                    httpActionList(context, popup.getName(posi), type, id);
                                }
                            }
                        });
                        dymicVdJbaoPopup.setTitle("举报原因");
                        dymicVdJbaoPopup.showReveal();
                        break;
                }
            }
        }, data).showReveal();

    }

    /**
     * 显示拉黑框
     * @param context
     */
    public static void showLaHeiPopup(Context context, String type, int id) {
        final List<DymicShareVo> data = new ArrayList<>();

        // Paired by index with lahei_arr as above, so position 0 is block and position 1 is
        // report.
        int[] simg = {R.mipmap.lahei, R.mipmap.report};
        for (int i = 0, len = context.getResources().getStringArray(R.array.lahei_arr).length; i < len; i++) {
            DymicShareVo dymicShareVo = new DymicShareVo();
            dymicShareVo.setName(context.getResources().getStringArray(R.array.lahei_arr)[i]);
            dymicShareVo.setImg(simg[i]);
            data.add(dymicShareVo);
        }

        new RvCommPopup(context, new RvCommPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(RvCommPopup popup, View view, int posi) {
                popup.dismiss();
                switch (posi){
                    case 0:
                        // The cancel callback does nothing in this code. Only the confirm button
                        // leads to the block request.
                        new DialogPopup(context, "拉黑对方后,对方无法向您发送任何消息", "我再想想", "确认拉黑", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                // Sends "1" as the isPull value and the caller's id as the user to
                                // block.
                                httpPullback(context, "1", id);
                            }
                        }).showReveal();
                        break;
                    case 1:
                        final DymicVdJbaoPopup dymicVdJbaoPopup = new DymicVdJbaoPopup(context, new DymicVdJbaoPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(DymicVdJbaoPopup popup, View view, int posi) {
                                popup.dismiss();
                                if(popup.getSize() - 1 == posi){
                                    DymicVdJbaoQiTaPopup popup1 = new DymicVdJbaoQiTaPopup(context, new DymicVdJbaoQiTaPopup.LiveCommentSendClick() {
                                        @Override
                                        public void onSendClick(DymicVdJbaoQiTaPopup popup, String content) {
                                            popup.dismiss();
                                            // This report uses the type and id given to
                                            // showLaHeiPopup, not a fixed type.
                                            httpActionList(context, content, type, id);
                                        }
                                    });
                                    popup1.setTitle("其他");
                                    popup1.showReveal();
                                }else{
                                    httpActionList(context, popup.getName(posi), type, id);
                                }
                            }
                        });
                        dymicVdJbaoPopup.setTitle("举报原因");
                        dymicVdJbaoPopup.showReveal();
                        break;
                }
            }
        }, data).showReveal();

    }

    /**
     * 拉黑
     */
    public static void httpPullback(final Context context, String isPull, int beiUserId) {
        // Keys are the server's form field names, and the int id is boxed into the map.
        Map<String, Object> map = new HashMap<>();
        map.put("isPull", isPull);
        map.put("beiUserId", beiUserId);
        HttpUtils.okPost(context, Constants.URL_userPullBack_savePullback, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("DymicFragment", res);
                // Expects the response to parse into an object with a head section. The head's
                // code is compared as the string "1".
                _ResponseVo temp1 = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = temp1.getRes_hd();
                // Both branches show the server's message, so success and refusal differ only in
                // the text the server sends.
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                } else {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * 举报
     */
    public static void httpActionList(final Context context, String reportText, String reportType, int tbId) {
        // reportText is either a reason name or free text typed by the user. reportType and tbId
        // say what is being reported.
        Map<String, Object> map = new HashMap<>();
        map.put("reportText", reportText);
        map.put("reportType", reportType);
        map.put("tbId", tbId);
        HttpUtils.okPost(context, Constants.URL_USERREPORT_SAVEREPORT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("DymicFragment", res);
                _ResponseVo temp1 = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = temp1.getRes_hd();
                // Both outcomes show the server's message.
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                } else {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Unlike httpPullback, a failed report shows a fixed retry message.
                ToastUtils.ToastMessage(context, "举报失败，请稍后重试");
            }
        });
    }

    /**
     * 显示动态相关弹窗
     * @param context
     * @param dymicVo
     */
    public static void showImgMorePop(final Context context, final DymicVo dymicVo, final JcVideoPlayerDymic.OnDelCall onDelCall,final int imgPosi) {
        // Keeps the delete option available by passing isDel as true.
        showImgMorePop(context, dymicVo, onDelCall, true, imgPosi);
    }

    /**
     * 显示动态相关弹窗
     * @param context
     * @param dymicVo
     */
    public static void showImgMorePop(final Context context, final DymicVo dymicVo, final JcVideoPlayerDymic.OnDelCall onDelCall, boolean isDel, final int imgPosi) {
        // isDel goes to DymicVdMorePopup, which decides which entries it shows. The switch below
        // still assumes fixed positions 0–8.
        new DymicVdMorePopup(context,dymicVo, new DymicVdMorePopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(DymicVdMorePopup popup, View view, int posi) {
                switch (posi){
                    case 0:
                        // Positions 0–4 each call share with a different SHARE_MEDIA target. They
                        // use the current activity from ActivityUtil rather than the context
                        // passed in.
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.WEIXIN, dymicVo);
                        break;
                    case 1:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,dymicVo);
                        break;
                    case 2:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.QQ,dymicVo);
                        break;
                    case 3:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.QZONE,dymicVo);
                        break;
                    case 4:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.SINA,dymicVo);
                        break;
                    case 5:
                        // Saves a collection for this item with no callback, so neither the result
                        // nor an error is handled here.
                        ServerPort.httpSavecollect(context, dymicVo.getContentType(), dymicVo.getId(), null);
                        break;
                    case 6:
                        final DymicVdJbaoPopup dymicVdJbaoPopup = new DymicVdJbaoPopup(context, new DymicVdJbaoPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(DymicVdJbaoPopup popup, View view, int posi) {
                                popup.dismiss();
                                if(popup.getSize() - 1 == posi){
                                    DymicVdJbaoQiTaPopup popup1 = new DymicVdJbaoQiTaPopup(context, new DymicVdJbaoQiTaPopup.LiveCommentSendClick() {
                                        @Override
                                        public void onSendClick(DymicVdJbaoQiTaPopup popup, String content) {
                                            popup.dismiss();
                                            // Reports from this popup always use type "1" and the
                                            // item's own id, whatever type the item has.
                                            httpActionList(context, content, "1", dymicVo.getId());
                                        }
                                    });
                                    popup1.setTitle("其他");
                                    popup1.showReveal();
                                }else{
                                    httpActionList(context, popup.getName(posi), "1", dymicVo.getId());
                                }
                            }
                        });
                        dymicVdJbaoPopup.setTitle("举报原因");
                        dymicVdJbaoPopup.showReveal();
                        break;
                    case 7:
                        //下载
                        UpPhotAsyncTask upPicAsyncTask = new UpPhotAsyncTask(dymicVo, imgPosi);
                        // Started with no arguments, because doInBackground reads the values given
                        // to the constructor instead.
                        upPicAsyncTask.execute();
                        break;
                    case 8:
                        // The item is deleted only after this confirmation dialog is accepted.
                        new DialogPopup(context, "内容删除后无法恢复", "暂不删除",
                                "继续删除", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                ServerPort.httpDelmyaction(context, dymicVo.getId(), new ServerPort.ServPortCall() {
                                    @Override
                                    public void onSuccess(String res, Call call, Response response) {
                                        // The caller's onDelCall runs only when the delete request
                                        // succeeds. Errors are ignored, so the caller keeps
                                        // showing the item.
                                        onDelCall.onDel();
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {

                                    }
                                });
                            }
                        }).showReveal();

                        break;
                    default:
                        break;
                }
                // Dismissed after every position, including after showing a follow-up popup or
                // starting the download.
                popup.dismiss();
            }
        }, isDel).showReveal();

    }


    /**
     * 分享
     */
    public static void share(final Context context,SHARE_MEDIA share_media,DymicVo dymicVo){
        // Only tells the server the item was shared, using its id as a string, the fixed code
        // "100" and the chosen target. Both callbacks are empty, so the result is ignored.
        ServerPort.httpShareContext(context, new ServerPort.ServPortCall(){

            @Override
            public void onSuccess(String res, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        }, String.valueOf(dymicVo.getId()), "100", share_media);
    }

    /**
     * 显示文字内容更多弹窗
     * @param context
     * @param content
     * @param dymicVo
     */
    public static void showTextMorePopup(final Context context,final String content,final DymicVo dymicVo,final JcVideoPlayerDymic.OnDelCall onDelCall) {
        final List<DymicShareVo> data = new ArrayList<>();

        // Eight icons paired by index with text_more_arr, so that array must not have more than
        // eight entries. Positions 0–4 share, 5 collects, 6 reports and 7 copies.
        int[] simg = {R.mipmap.we_chat, R.mipmap.circle_of_friends, R.mipmap.qq, R.mipmap.qq_zone, R.mipmap.micro_blog, R.mipmap.collection, R.mipmap.report, R.mipmap.copy};
        for (int i = 0, len = context.getResources().getStringArray(R.array.text_more_arr).length; i < len; i++) {
            DymicShareVo dymicShareVo = new DymicShareVo();
            dymicShareVo.setName(context.getResources().getStringArray(R.array.text_more_arr)[i]);
            dymicShareVo.setImg(simg[i]);
            data.add(dymicShareVo);
        }
        // An item already collected has entry 5 relabelled. The icon is set to the same one it
        // already had.
        if(dymicVo.getIsCollect() == 1){
            data.get(5).setName("已收藏");
            data.get(5).setImg(R.mipmap.collection);
        }

        // The switch also handles position 8 (delete), which is reached only if the popup reports
        // a position beyond the eight built entries.
        new RvCommPopup(context, new RvCommPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(RvCommPopup popup, View view, int posi) {
                switch (posi){
                    case 0:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.WEIXIN, dymicVo);
                        break;
                    case 1:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,dymicVo);
                        break;
                    case 2:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.QQ,dymicVo);
                        break;
                    case 3:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.QZONE,dymicVo);
                        break;
                    case 4:
                        PopupUtils.share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.SINA,dymicVo);
                        break;
                    case 5:
                        ServerPort.httpSavecollect(context, dymicVo.getContentType(), dymicVo.getId(), null);
                        break;
                    case 6:
                        // Delegates to showJuBao, so reports from here use type "1" and the item
                        // id.
                        PopupUtils.showJuBao(context, dymicVo);
                        break;
                    case 7:
                        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content);
                        // Copies the content passed in, which may differ from the item's own
                        // fields.
                        ToastUtils.ToastMessage(context, "已复制到剪切板");
                        break;
                    case 8:
                        new DialogPopup(context, "内容删除后无法恢复", "暂不删除",
                                "继续删除", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                ServerPort.httpDelmyaction(context, dymicVo.getId(), new ServerPort.ServPortCall() {
                                    @Override
                                    public void onSuccess(String res, Call call, Response response) {
                                        onDelCall.onDel();
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {

                                    }
                                });
                            }
                        }).showReveal();

                        break;
                    default:
                        break;
                }
                // Dismissed after any position, as in showImgMorePop.
                popup.dismiss();
            }
        }, data).showReveal();
    }

    /**
     * 举报
     */
    public static void showJuBao(final Context context, final DymicVo dymicVo){
        // The same two-step reason flow as the other popups, with the report type fixed to "1" and
        // the id taken from dymicVo.
        final DymicVdJbaoPopup dymicVdJbaoPopup = new DymicVdJbaoPopup(context, new DymicVdJbaoPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(DymicVdJbaoPopup popup, View view, int posi) {
                popup.dismiss();
                if(popup.getSize() - 1 == posi){
                    final DymicVdJbaoQiTaPopup popup1 = new DymicVdJbaoQiTaPopup(context, new DymicVdJbaoQiTaPopup.LiveCommentSendClick() {
                        @Override
                        public void onSendClick(DymicVdJbaoQiTaPopup popup, String content) {
                            popup.dismiss();
                            httpActionList(context, content, "1", dymicVo.getId());
                        }
                    });
                    popup1.setTitle("其他");
                    popup1.showReveal();
                }else{
                    httpActionList(context, popup.getName(posi), "1", dymicVo.getId());
                }
            }
        });
        dymicVdJbaoPopup.setTitle("举报原因");
        dymicVdJbaoPopup.showReveal();
    }


    /**
     * Saves one image of a post to local storage and tells the user where it went, or that it
     * failed. The generic parameters are not used for input, since all data comes from the
     * constructor.
     */
    public static class UpPhotAsyncTask extends AsyncTask<DymicVo, Void, File> {
        private DymicVo dymicVo;
        private int imgPosi;

        public UpPhotAsyncTask(DymicVo dymicVo, int imgPosi) {
            this.dymicVo = dymicVo;
            this.imgPosi = imgPosi;
        }

        @Override
        protected File doInBackground(DymicVo... params) {
            int size = dymicVo.getImgList().size();
            // imgPosi must be a valid index. This lookup is outside the try, so an out-of-range
            // value is not turned into the null result.
            String imgurl = dymicVo.getImgList().get(imgPosi);
            try {
                // The name comes from the current time in milliseconds and always ends in ".png",
                // whatever the source format is.
                File file = new File(UPic.FILE_PATH_WITHOUT_NAME + System.currentTimeMillis() + ".png");
                // get() blocks this worker thread until Glide has the original-size file in its
                // cache, and failures surface here as exceptions.
                File file1 = Glide.with(BaseApplication.getContext()).download(imgurl).load(imgurl).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                // The cached file is copied so that the saved image sits at the app's own path.
                FileUtil.copy(file1, file);
                // The media-scan broadcast makes the new file visible to gallery apps.
                BaseApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                return file;
            } catch (Exception e) {
                // Any failure returns null, and onPostExecute then shows an error message.
                Log.e("PopupUtils", "save image failed", e);
                return null;
            }

        }

        /**
         * Runs on the main thread, so the toasts are safe to show here.
         */
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (file == null) {
                ToastUtils.ToastMessage(BaseApplication.getContext(), "保存失败");
                return;
            }
            String absolutePath = file.getAbsolutePath();
            ToastUtils.ToastMessage(BaseApplication.getContext(), "已保存至" + absolutePath);
        }

    }

}
