// Stand-in for MobTools' SizeUtils: scales a size to fit inside a target size, keeping its aspect ratio.
package com.mob.tools.utils;

public class SizeUtils {
    /** {w, h} of src scaled by min(targetW / srcW, targetH / srcH); 400x300 in 400x800 stays 400x300. */
    public static int[] fitSize(int[] src, int[] target) {
        if (src[0] <= 0 || src[1] <= 0) {
            return new int[]{0, 0};
        }
        float ratio = Math.min((float) target[0] / src[0], (float) target[1] / src[1]);
        return new int[]{Math.round(src[0] * ratio), Math.round(src[1] * ratio)};
    }
}
