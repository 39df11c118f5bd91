/*
 * Shows a start screen for three seconds, then opens MainActivity and finishes itself. While the
 * timer runs, it asks the server for a start page image URL. With response code "1" it loads that
 * image through Glide as the image view's background; any other code shows the server's message as
 * a toast. A static helper scales a bitmap to screen width and centre-crops it to a view's
 * measured height.
 */
package com.garvorix.zhangqiu.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {


  @Bind(R.id.splash_iv)
  ImageView splash_iv;

  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    };
  };

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_splash);
    // Binding has to follow setContentView, because splash_iv is looked up in the layout that was
    // just inflated.
    ButterKnife.bind(this);

    setImmerSty(false, false);

  };

  @Override
  protected void initData() {
    // Nothing waits for this request: the switch to MainActivity happens after three seconds
    // whether or not the image has arrived.
    httpQueryStart();

    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        Intent it = new Intent();
        it.setClass(SplashActivity.this, MainActivity.class);
        startActivity(it);
        SplashActivity.this.finish();
      }
    }, 3000);

  }

  private void httpQueryStart() {
    HashMap<String, Object> map = new HashMap<>();

    HttpUtils.okPost(this, Constants.URL_system_queryStart, map, new HttpUtils.OnPostCall() {
      @Override
      public void onError(Call call, Response response, Exception e) {
      }

      @Override
      public void onSuccess(String json, Call call, Response response) {
        Log.d("ShopCarActivity", json);
        _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
        _ResponseHeadVo res_hd = vo.getRes_hd();
        // Only res_code "1" counts as success. res_bd is serialised back to JSON text so that
        // start_page can be read from it. A missing key throws JSONException, which is only
        // printed.
        if (res_hd.getRes_code().equals("1")) {
          try {
            JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(vo.getRes_bd()));
            String imgPath = jsonObject.getString("start_page");
            Glide.with(BaseApplication.getContext()).load(imgPath).into(new SimpleTarget<Drawable>() {
              @Override
              public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                splash_iv.setBackground(drawable);
              }
            });
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          ToastUtils.ToastMessage(SplashActivity.this, res_hd.getMsg());
        }
      }
    });
  }

  public static void scaleImage(Activity activity, final View view, Bitmap bitmap) {
    // get screen size
    Point screenSize = new Point();
    activity.getWindow().getWindowManager().getDefaultDisplay().getSize(screenSize);
    if (bitmap == null) return;
    // Height keeps the aspect ratio at screen width, e.g. a 1000x2000 bitmap on a 1080-wide screen
    // gives round(2000*1080/1000) = 2160.
    final int scaledHeight = Math.round(bitmap.getHeight() * screenSize.x * 1.0f / bitmap.getWidth());
    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenSize.x, scaledHeight, false);

    // Cropping waits for a pre-draw pass because the view's measured height is known by then. The
    // listener stays registered, so the isRecycled check lets later passes return at once after
    // the scaled bitmap has been freed.
    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        if (scaledBitmap.isRecycled()) {
          return true;
        }
        int newPagerHeight = view.getMeasuredHeight();
        // Half the surplus height is trimmed from top and bottom so the bitmap is centred on the
        // view. If the view is taller than the bitmap nothing is trimmed.
        int cropHeight = Math.max(0, (scaledBitmap.getHeight() - newPagerHeight) / 2);
        // Example: a 2160-tall bitmap in a 1920-tall view loses 120 rows at the top and 120 at the
        // bottom, keeping 1920.
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, cropHeight,
                scaledBitmap.getWidth(), scaledBitmap.getHeight() - cropHeight * 2);
        // When nothing is cut, createBitmap can hand back the source itself, so the scaled bitmap
        // is recycled only when a separate copy exists.
        if (!croppedBitmap.equals(scaledBitmap)) {
          scaledBitmap.recycle();
          System.gc();
        }
        view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), croppedBitmap));
        return true;
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Clears the pending delayed Runnable, so a screen closed before three seconds does not start
    // MainActivity afterwards.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected void initArgs(Intent intent) {
  }


}
