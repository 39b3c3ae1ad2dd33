/*
 * Shrinks an image file in place. One decode pass reads only the pixel bounds, and a loop picks a
 * power-of-two sample size from them. A second pass decodes at that size and writes the result
 * over the same file as PNG. compressImage returns the file given to the constructor, or null when
 * nothing decodes or any step throws.
 */
package ir.melletor.driver.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCompressor {
    File file;

    public ImageCompressor(Context context, File f) {

        this.file = f;
    }

    public File compressImage() {
        File returnedFile = null;
        try {
            final int REQUIRED_SIZE = 65;
            int scale = 1;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            FileInputStream inputStream;
            inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // Find the correct scale value. It should be the power of 2.

            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                // Doubling stops once halving again would take either side below REQUIRED_SIZE.
                // For example, bounds of 1000 by 800 step through 500, 250 and 125, then reach 62,
                // so scale ends at 8.
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            file.createNewFile();

            if (bitmap != null) {
                FileOutputStream outputStream = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                returnedFile = file;
            }

        } catch (Exception e) {

        }
        // Null here means the bitmap could not be decoded or some step above threw.
        return returnedFile;
    }
}
