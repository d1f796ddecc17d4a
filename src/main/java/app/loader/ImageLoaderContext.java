package app.loader;

import android.content.ContentResolver;

import pool.ImageArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

/**
 * Holds the shared bitmap and array pools, content resolver and header parsers passed to image
 * decoders; the fields are set once and never reassigned.
 */
public class ImageLoaderContext {
    public final BitmapPool bitmapPool;
    public final ImageArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;
    public static final ImageDecoderOptions EMPTY_OPTIONS = new ImageDecoderOptions();
    public ImageLoaderContext(List<ImageHeaderParser> parsers, BitmapPool bitmapPool,
                       ImageArrayPool arrayPool, ContentResolver contentResolver) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
