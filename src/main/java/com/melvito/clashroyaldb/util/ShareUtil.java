/*
 * Turns a view into a PNG and offers it to other apps. generateBitmap draws the view onto a bitmap
 * 30dp taller than the view and fills the extra strip with a line naming the app. shareBitmap
 * writes a bitmap to a file named by generateRandomFile, then opens a chooser for ACTION_SEND
 * carrying the file's URI. The file goes in a "dbcr" folder on external storage when it is
 * mounted, and in the app's files directory otherwise.
 */
package com.melvito.clashroyaldb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.melvito.clashroyaldb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil {
    private static final String STORAGE_PATH = "dbcr";

    /**
     * The view must already be laid out, because its current width and height size the bitmap; a
     * zero width makes createBitmap throw.
     */
    public static Bitmap generateBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight() + DensityUtil.dip2px(view.getContext(), 30),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Paint paint = new Paint();
        // 为bitmap底部添加一部分水印
        paint.setColor(view.getResources().getColor(R.color.watermark_bg_color));
        canvas.drawRect(0, view.getHeight(), view.getWidth(), bitmap.getHeight(), paint);
        paint.setColor(view.getResources().getColor(R.color.white));
        paint.setTextSize(DensityUtil.dip2px(view.getContext(), 12));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        String txt = view.getResources().getString(R.string.share_from_app, view.getResources().getString(R.string.app_name));
        // The text is centred horizontally, with its baseline 20dp below the view's bottom, inside
        // the 30dp strip.
        canvas.drawText(txt, view.getWidth() / 2, view.getHeight() + DensityUtil.dip2px(view.getContext(), 20), paint);
        return bitmap;
    }

    public static void shareBitmap(Context context, Bitmap bitmap) {
        // 创建分享的Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // 将bitmap保存到文件
        File target = generateRandomFile(context);
        try {
            FileOutputStream fos = new FileOutputStream(target);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing to share when the file could not be written.
            return;
        }
        Uri uri = Uri.fromFile(target);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // NEW_TASK allows the chooser to be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * 生成一个以时间戳命名的截图文件
     *
     * @param context
     * @return
     */
    private static File generateRandomFile(Context context) {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// SDCard已装入
            File dir = new File(Environment.getExternalStorageDirectory(), STORAGE_PATH);
            // Names differ only by the millisecond timestamp, so two shares made within the same
            // millisecond write to the same file.
            file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
        } else {
            File dir = new File(context.getFilesDir(), STORAGE_PATH);
            file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            file.setReadable(true, false);
        }
        return file;
    }
}
