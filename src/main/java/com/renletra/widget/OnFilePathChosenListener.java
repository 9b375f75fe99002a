/*
 * PhotoChannelMenu passes the camera output file's absolute path before it launches the capture.
 */
package com.renletra.widget;

/**
 * 拍照、照片菜单弹框选择照片、拍照文件路径回调监听器
 *
 */
public interface OnFilePathChosenListener {
    void onFilePathChosen(String filePath);
}
