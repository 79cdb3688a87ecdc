package com.pelralia.jinyu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.a.c;
import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.g;

public class CropCircleTransformation implements g<Bitmap> {

    private c mBitmapPool;

    public CropCircleTransformation(Context context) {
        this(g_2.a (context).a ());
    }

    public CropCircleTransformation(c bitmapPool) {
        this.mBitmapPool = bitmapPool;
    }

    @Override
    public k<Bitmap> transform (k<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b ();
        // Crops to a centred square of the shorter side, e.g. 300×200 gives 200×200 offset x 50.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // Reuses a pooled bitmap when one fits, else allocates; the pooled bitmap is drawn over
        // without clearing.
        Bitmap result = mBitmapPool.a(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifts the shader so the centred square, not the top-left corner, is inside the
            // circle.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return com.bumptech.glide.load.resource.bitmap.c.a (result, mBitmapPool);
    }

    @Override
    public String getId() {
        // Cache key; transformations with the same id share cached results.
        return "CropCircleTransformation()";
    }
}
