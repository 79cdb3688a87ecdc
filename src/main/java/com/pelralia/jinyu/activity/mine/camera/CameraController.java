package com.pelralia.jinyu.activity.mine.camera;

import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * 图片目录：拍照、裁剪、截图和按文件名查找本地图片都用同一个外部存储目录
 */
public class CameraController {
    private static final String IMAGE_DIR = "jinyu/image";

    /**
     * The folder, created if missing.
     */
    public File getImageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getCropDirectory() {
        return getImageDir();
    }

    public File getPhotoDirectory() {
        return getImageDir();
    }

    public File getSaveDirectory() {
        return getImageDir();
    }

    /**
     * A new file name in the folder for the camera to write its photo to; nothing is written yet.
     */
    public File createImageFile() {
        return new File(getImageDir(), UUID.randomUUID().toString() + ".jpg");
    }

    public File newImageFile() {
        return createImageFile();
    }

    public File createCaptureFile() {
        return createImageFile();
    }
}
