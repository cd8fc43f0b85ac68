// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Converts an image file into a 24-bit uncompressed BMP at outPath (next to the input for this
 * app's caller) and reports it; runs on the caller's thread.
 */
public class BmpConvert {
    public void bitmapConvert(int type, String inPath, String outPath, OnConvertListener listener) {
        listener.onStart(inPath);
        Bitmap bmp = BitmapFactory.decodeFile(inPath);
        if (bmp == null) {
            listener.onStop(false, null);
            return;
        }
        int w = bmp.getWidth(), h = bmp.getHeight(), row = (w * 3 + 3) & ~3;
        byte[] out = new byte[54 + row * h];
        out[0] = 'B';
        out[1] = 'M';
        putInt(out, 2, out.length);
        putInt(out, 10, 54);
        putInt(out, 14, 40);
        putInt(out, 18, w);
        putInt(out, 22, h);
        out[26] = 1;
        out[28] = 24;
        putInt(out, 34, row * h);
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[(h - 1 - y) * w + x], i = 54 + y * row + x * 3;
                out[i] = (byte) c;
                out[i + 1] = (byte) (c >> 8);
                out[i + 2] = (byte) (c >> 16);
            }
        }
        try (OutputStream os = new FileOutputStream(outPath)) {
            os.write(out);
        } catch (IOException e) {
            listener.onStop(false, null);
            return;
        }
        listener.onStop(true, outPath);
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }
}
