/*
 * Decodes a bitmap downsampled by a power of two toward a target size, with Source letting the
 * same sizing run over any decodable input.
 */
package net.selnevel.gowrap.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class ImageUtils {

    public interface Source {

        Bitmap decode(BitmapFactory.Options options);

    }

    public static class DrawableResourceSource implements Source {

        private final Context context;

        private final int id;

        public DrawableResourceSource(Context context, int id) {
            this.context = context;
            this.id = id;
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) {
            return BitmapFactory.decodeResource(context.getResources(), id, options);
        }

    }

    public static BitmapDrawable getSampledBitmapDrawable(Source source, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight; no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        source.decode(options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves both sides at or above the
        // target, and Math.max guards against zero targets. Example: a 2000x1000 image with target
        // 400x300 passes at 2 (1000x500) and fails at 4 (250 is below 300), so sampleSize stays 2.
        while (options.outWidth / (sampleSize * 2) >= Math.max(width, 1) && options.outHeight / (sampleSize * 2) >= Math.max(height, 1)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return new BitmapDrawable(source.decode(options));
    }

}
