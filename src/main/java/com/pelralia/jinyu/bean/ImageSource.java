/*
 * Pairs an image location with a code saying whether it comes from the network, a file or a
 * resource, and extracts a bare file name from a path.
 */
package com.pelralia.jinyu.bean;

import android.text.TextUtils;

import java.io.File;

public class ImageSource {

    public static final int FROM_NETWORK = 1;
    public static final int FROM_FILE = 2;
    public static final int FROM_RES = 3;

    private String url;
    private int from;

    /**
     * Private, so instances come from create, which stores from and url without checking either
     * one.
     */
    private ImageSource(int from, String url){
        this.from = from;
        this.url = url;
    }

    public static ImageSource create(int from, String url){
        return new ImageSource(from, url);
    }

    /**
     * Returns the text after the last separator. It returns an empty string when the path is null
     * or empty, has no separator, or ends with one. With the '/' separator used on Android,
     * 'a/b/c.jpg' gives 'c.jpg' and 'a/b/' gives ''.
     */
    public static String getImageName(String path){
        if (TextUtils.isEmpty(path)){
            return "";
        }else{
            int index = path.lastIndexOf(File.separator);
            if (index == -1 || index == path.length()-1){
                return "";
            }else{
                return path.substring(index+1, path.length());
            }
        }
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Returns url only when from is one of the three FROM constants; any other value, such as 0
     * set through setFrom, yields null.
     */
    public String getUrl() {
        if (from == FROM_FILE){
            return url;
        }else if (from == FROM_NETWORK || from == FROM_RES){
            return url;
        }
        return null;
    }

}
