/*
 * Blurs pictures for Glide by shrinking the picture, box-blurring it and returning it at the
 * shrunken size. transform scales the source down by sampling and copies its pixels into one int
 * array. It then runs blur twice over that array, first along the rows and then down the columns,
 * and writes the result into a bitmap from the pool. equals, hashCode and updateDiskCacheKey
 * derive Glide's cache identity from radius and sampling.
 */
package com.garvorix.linlingkeji.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs: the picture is scaled down by {@code sampling}, box-blurred
 * with {@code radius} pixels across and down, and handed on at the small size (the view scales
 * it back up, which smooths it further).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.garvorix.linlingkeji.utils.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used. For example, a 400x300 source with sampling 4
        // becomes 100x75, and the floor of 1 keeps a tiny source from reaching size 0. sampling
        // must be at least 1 because it is a divisor.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // The radius is scaled down with the picture. For example, radius 10 with sampling 4 gives
        // r = 2, so each pixel averages up to 5 neighbours on a line.
        int r = Math.max(1, radius / sampling);
        // Rows pass: each of the h lines has w pixels 1 apart, and lines start w apart.
        blur(px, w, h, r, 1, w);
        // Columns pass over the row-blurred pixels: each of the w lines has h pixels w apart, and
        // lines start 1 apart.
        blur(px, h, w, r, w, 1);
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** A box blur along one direction: {@code step} apart inside a line, {@code next} between lines. */
    private static void blur(int[] px, int len, int lines, int r, int step, int next) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * next;
            for (int i = 0; i < len; i++) {
                // The line is copied first because results are written back into px, and later
                // pixels must average the original values, not blurred ones.
                line[i] = px[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, and n counts only the pixels it kept. For
                // example, with i = 0 and r = 2, k runs 0..2 and n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    // Alpha is taken with >>> so a high alpha byte stays positive.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                px[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal objects share radius and sampling, so they also get the same hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by radius and then sampling as decimal text. For example, radius
        // 25 with sampling 4 appends "254".
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
