/*
 * Glide transformation that crops a bitmap to its centred square and paints that square as a
 * circle through a bitmap shader. The output side is the source's shorter side, not the requested
 * outWidth or outHeight.
 */
package com.pelralia.jinyu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool bitmapPool) {
        this.mBitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> transform (Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get ();
        int size = Math.min(source.getWidth(), source.getHeight());
        // For 300×200, size is 200 and x is 50, so the shader shifts 50px left and the middle 200
        // columns fill the circle.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // Reuses a pooled bitmap of that size when one is available, otherwise allocates one.
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain (result, mBitmapPool);
    }

    @Override
    public String getId() {
        // Glide builds cache keys from this id; a constant fits because the output depends only on
        // the input bitmap.
        return "CropCircleTransformation()";
    }
}
