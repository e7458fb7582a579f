/*
 * Renders text as a 400 by 400 QR code bitmap, painting set modules black and the rest a light
 * tint. Returns null when the writer rejects the request with IllegalArgumentException.
 */
package ro.ralvatro.cinemaone.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * QR code utils
 */
public class QRCodeUtils {

    private static final int WHITE = 0xFFF3FCFF;
    private static final int BLACK = 0xFF000000;

    private static final int WIDTH = 400;
    private static final int HEIGHT = 400;


    public static Bitmap encodeAsBitmap(String contents) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, WIDTH, HEIGHT, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are filled row by row, so cell (x, y) sits at y * width + x, matching the stride
        // of width passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
