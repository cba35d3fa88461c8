package com.mx.tallavo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a bitmap as vertical tiles, each scaled to displayWidth. Decoding runs
 * on background threads, with results coming back through a UiHandler.
 */
public class LargeImgView extends ImageView {
	BitmapRegionDecoder decoder;
	Bitmap[] tiles;
    Handler handler;
	Context context = null;
    int blockSize;
    int tileSize;
    int displayWidth;
    final Rect bounds = new Rect();
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    float scale = 1;

	/********************************************
	 *           构造函数相关
	 ********************************************/
	public LargeImgView(Context context) {
		this(context, null);
	}

	public LargeImgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LargeImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	    blockSize = 1024;
	    // The handler is bound to the main looper so that decode threads can post results back to
	    // the UI thread.
	    handler = new UiHandler(this, this.context.getMainLooper());
	}

	public final void setDisplayWidth(int w) {
	    displayWidth = w;
	}

	/*************************************************
	 *             以下为显示图片的相关函数
	 ************************************************/
	@Override
	public void setImageBitmap(Bitmap bmp) {
	    // decode on a background thread
        new Thread(new DecodeBitmapTask(this, bmp)).start();
	}

	public final void setImagePath(String path) {
        new Thread(new DecodePathTask(this, path)).start();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        int y = 0;
        try {
            for (int i = 0; tiles != null && i < tiles.length; i++) {
                canvas.save();
                if (tiles[i] != null) {
                    int w = tiles[i].getWidth();
                    int h = tiles[i].getHeight();
                    // Each tile is scaled so its width matches displayWidth. For example, with w
                    // 1024 and displayWidth 512, the scale is 0.5 and a 2048px-high tile takes up
                    // 1024px.
                    float scale = (float) displayWidth / w;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // A new scaled bitmap is created on every draw for every tile.
                    Bitmap nbmp = Bitmap.createBitmap(tiles[i], 0, 0, w, h, matrix, true);
                    canvas.drawBitmap(nbmp, 0, y, paint);
                    canvas.restore();
                    y += h * scale;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            com.umeng.analytics.MobclickAgent.onEvent(context, "error_createBitmap");
        }
	}
}
