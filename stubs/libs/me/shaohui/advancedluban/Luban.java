// Stand-in for the shaohui AdvancedLuban library (not served by any registry): shrinks a photo (upright, sampled down,
// JPEG) into a new file of the given folder, with BitmapFactory and Bitmap.compress, off the main thread.
package me.shaohui.advancedluban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private final File file, cacheDir;

    private Luban(File file, File cacheDir) { this.file = file; this.cacheDir = cacheDir; }

    public static Luban compress(File file, File cacheDir) { return new Luban(file, cacheDir); }

    /** The callers use gear 3 only: at most 1280 px on the long side, JPEG quality 60. */
    public Luban putGear(int gear) {
        // The gear is ignored, so every call compresses the same way, whereas the real library
        // picks its compression method by gear.
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() { public void run() { listener.onSuccess(out); } });
                } catch (final Exception e) {
                    main.post(new Runnable() { public void run() { listener.onError(e); } });
                }
            }
        }.start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        if (o.outWidth <= 0) throw new IOException("Not an image: " + file);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(file.getPath(), o);
        if (bm == null) throw new IOException("Can't decode " + file);
        int turn = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int deg = turn == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : turn == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : turn == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (deg != 0) {
            Matrix m = new Matrix();
            m.postRotate(deg);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("No folder " + cacheDir);
        File out = new File(cacheDir, "luban_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream os = new FileOutputStream(out);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            os.close();
        }
        return out;
    }
}
