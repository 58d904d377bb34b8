/*
 * Stand-in for ImagePicker's bean (com.lzy.imagepicker.bean.ImageItem), not served here: one
 * picked image; PhoBaseActivity does the picking through the platform's gallery.
 */
package com.lzy.imagepicker.bean;

public class ImageItem {

    /** The image's file on the device. */
    public String path;
}
