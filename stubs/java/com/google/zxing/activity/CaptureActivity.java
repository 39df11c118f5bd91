// Stand-in for the zxing QR-scanner module's CaptureActivity (com.google.zxing.activity): there is no camera, so the
// scanned code is taken from the Intent extra or System property "stub.scan.result", else decoded with zxing core
// from the image file named by the extra or property "stub.scan.image", else typed in by the user. It finishes with
// RESULT_OK and the text under "qr_scan_result".
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

    public static final String RESULT_KEY = "qr_scan_result";
    public static final String SETTING_RESULT = "stub.scan.result";
    public static final String SETTING_IMAGE = "stub.scan.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = setting(SETTING_RESULT);
        if (TextUtils.isEmpty(result)) {
            String image = setting(SETTING_IMAGE);
            if (!TextUtils.isEmpty(image)) {
                result = decode(BitmapFactory.decodeFile(image));
            }
        }
        if (!TextUtils.isEmpty(result)) {
            finishWith(result);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("未识别到二维码，请输入编码");
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    finishWith(text);
                }
            }
        });
        root.addView(hint);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    /** Decodes a QR code (or another zxing format) in the bitmap; null when none is found. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private String setting(String key) {
        String value = getIntent() != null ? getIntent().getStringExtra(key) : null;
        return value != null ? value : System.getProperty(key);
    }

    private void finishWith(String text) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, text);
        setResult(RESULT_OK, data);
        finish();
    }
}
