/*
 * Bundles the Glide pieces an image decoder needs (header parsers, bitmap and array pools, and a
 * ContentResolver) into one immutable holder. Every field is assigned once in the constructor and
 * stored exactly as passed. EMPTY_OPTIONS is a single Options instance shared by all callers.
 */
package app.loader;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.List;

public class ImageLoaderContext {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;
    public static final Options EMPTY_OPTIONS = new Options();
    /**
     * The parameter order differs from the field order: parsers comes first.
     */
    public ImageLoaderContext(List<ImageHeaderParser> parsers, BitmapPool bitmapPool,
                       ArrayPool arrayPool, ContentResolver contentResolver) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
