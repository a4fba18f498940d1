/*
 * Glide bitmap transformation that draws an image into a bitmap of the requested size with only
 * its top two corners rounded. Glide calls transform, which hands off to the static
 * roundedCorners. That method converts the source to ARGB_8888 if needed, paints it through a
 * shader into a path with rounded top corners, and gives any temporary copy back to the pool.
 * equals, hashCode and updateDiskCacheKey depend only on the radius, so instances with the same
 * radius are treated as the same transform. Drawing runs under a static lock that is a real lock
 * only on the listed device models at one API level.
 */
package com.online.aiyi.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class TopRoundedCorners extends BitmapTransformation {
    private static final String ID = "com.online.aiyi.util.glide.TopRoundedCorners";
    /**
     * Bytes of ID fed into the disk cache key; CHARSET comes from the Glide key interface this
     * class inherits.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private static final List<String> MODELS_REQUIRING_BITMAP_LOCK =
            Arrays.asList("XT1097", "XT1085");
    /**
     * Chosen once when the class loads and shared by every instance and call. It is a
     * ReentrantLock when Build.MODEL is in the list above and the SDK level equals LOLLIPOP_MR1;
     * otherwise it is the do-nothing NoLock.
     */
    private static final Lock BITMAP_DRAWABLE_LOCK =
            MODELS_REQUIRING_BITMAP_LOCK.contains(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                    ? new ReentrantLock() : new NoLock();
    private final int roundingRadius;

    /**
     * @param roundingRadius the corner radius (in device-specific pixels).
     * @throws IllegalArgumentException if rounding radius is 0 or less.
     */
    public TopRoundedCorners(int roundingRadius) {
        // Rejects zero and negative radii at construction; roundedCorners repeats the check for
        // callers that use it directly.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than" + " 0.");
        this.roundingRadius = roundingRadius;
    }

    /**
     * Deprecated.
     * @deprecated use {@link #TopRoundedCorners(int)} instead
     */
    @Deprecated
    public TopRoundedCorners(BitmapPool bitmapPool, int roundingRadius) {
        this(roundingRadius);
    }


    /**
     * Deprecated.
     * @deprecated use {@link #TopRoundedCorners(int)} instead
     */
    @Deprecated
    public TopRoundedCorners(Context context, int roundingRadius) {
        this(roundingRadius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        return roundedCorners(pool, toTransform, outWidth, outHeight, roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by radius alone, which matches hashCode and the disk cache key.
        if (o instanceof TopRoundedCorners) {
            TopRoundedCorners other = (TopRoundedCorners) o;
            return other.roundingRadius == roundingRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Offsets the hash of ID by the radius, so equal radii give equal hashes, as equals
        // requires.
        return ID.hashCode() + roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes, so 25 becomes 00 00 00 19 and different
        // radii give different keys.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(roundingRadius).array();
        messageDigest.update(radiusData);
    }

    public static Bitmap roundedCorners(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth,
                                        int outHeight, int roundingRadius) {
        Preconditions.checkArgument(outWidth > 0, "width must be greater than 0.");
        Preconditions.checkArgument(outHeight > 0, "height must be greater than 0.");
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        Bitmap toTransform = getAlphaSafeBitmap(pool, inBitmap);

        // The output always has the requested size. The shader maps the source at its own scale
        // from the top-left, so a larger source is cropped and a smaller one has its edge pixels
        // clamped outward.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Shader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rectF = new RectF(0f, 0f, result.getWidth(), result.getHeight());

        // All canvas work happens while the lock is held, and the finally block releases it even
        // if drawing throws.
        BITMAP_DRAWABLE_LOCK.lock();
        try {
            Canvas canvas = new Canvas(result);
            // A pooled bitmap may hold old pixels, so it is cleared to fully transparent; areas
            // outside the path then stay see-through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Only the top-left and top-right corners are rounded
            Path path = new Path();
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left in that order, so the four trailing zeros keep the bottom corners
            // square.
            path.addRoundRect(rectF, new float[] {roundingRadius, roundingRadius, roundingRadius, roundingRadius, 0, 0, 0, 0}, Path.Direction.CW);

            Paint outerP = new Paint(Paint.ANTI_ALIAS_FLAG);
            outerP.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);

            // Detaches the result bitmap from the canvas before it is returned.
            clear(canvas);
        } finally {
            BITMAP_DRAWABLE_LOCK.unlock();
        }

        // Only the converted copy made by getAlphaSafeBitmap goes back to the pool; the caller's
        // input bitmap is left alone.
        if (!toTransform.equals(inBitmap)) {
            pool.put(toTransform);
        }

        return result;
    }

    private static Bitmap getAlphaSafeBitmap(@NonNull BitmapPool pool,
                                             @NonNull Bitmap maybeAlphaSafe) {
        // An ARGB_8888 source is returned as is. Any other config is redrawn at the same size into
        // a pooled ARGB_8888 bitmap, which roundedCorners returns to the pool afterwards.
        if (Bitmap.Config.ARGB_8888.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        }

        Bitmap argbBitmap = pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(),
                Bitmap.Config.ARGB_8888);
        new Canvas(argbBitmap).drawBitmap(maybeAlphaSafe, 0f /*left*/, 0f /*top*/, null /*paint*/);
        return argbBitmap;
    }

    private static void clear(Canvas canvas) {
        canvas.setBitmap(null);
    }

    /**
     * Lock whose lock and unlock do nothing and whose tryLock always succeeds, used on every
     * device outside the listed models; newCondition throws.
     */
    private static final class NoLock implements Lock {

        NoLock() { }

        @Override
        public void lock() { }

        @Override
        public void lockInterruptibly() throws InterruptedException { }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long time, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() { }

        @NonNull
        @Override
        public Condition newCondition() {
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
