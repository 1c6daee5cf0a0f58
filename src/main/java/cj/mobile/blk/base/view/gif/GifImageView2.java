package cj.mobile.blk.base.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import cj.mobile.ads.HttpException;
import cj.mobile.ads.HttpResponse;
import cj.mobile.ads.Logger;
import cj.mobile.ads.MainThread;
import cj.mobile.ads.ThreadHelper;

/**
 * An ImageView for an ad's images and icons: loads an image URL, or its cached file, off the main
 * thread; a GIF plays its frames in a loop, scaled to fit.
 */
public class GifImageView2 extends ImageView {
    private Movie movie;
    private long movieStart;

    public GifImageView2(Context context) {
        super(context);
    }

    public GifImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at url, read from the cached file instead when there is one. */
    public void load(String url, File cached) {
        load(this, url, cached);
    }

    /** Shows the image at url in view, read from the cached file instead when there is one; a GifImageView2 plays a GIF. */
    public static void load(ImageView view, String url, File cached) {
        if (url == null) {
            return;
        }
        ThreadHelper.getExecutor().execute(() -> {
            try {
                byte[] bytes = cached != null ? read(cached) : HttpResponse.execute(url, null, null).body;
                boolean gif = view instanceof GifImageView2 && bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
                Movie frames = gif ? Movie.decodeByteArray(bytes, 0, bytes.length) : null;
                Bitmap bitmap = frames == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                MainThread.postDelayed(() -> {
                    if (view instanceof GifImageView2) {
                        ((GifImageView2) view).movie = frames;
                        ((GifImageView2) view).movieStart = 0;
                    }
                    view.setImageBitmap(bitmap);
                }, 0L);
            } catch (HttpException | IOException e) {
                Logger.error("image " + url, e);
            }
        });
    }

    private static byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        movie.setTime(movie.duration() > 0 ? (int) ((now - movieStart) % movie.duration()) : 0);
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
