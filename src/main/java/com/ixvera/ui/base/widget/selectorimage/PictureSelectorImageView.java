/*
 * Plugs Luban compression into the picture selector. Each source URI is handed to Luban, and for
 * each source the callback receives either the compressed file's absolute path or null.
 */
package com.ixvera.ui.base.widget.selectorimage;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Serves only as an outer namespace for the nested engine.
 */
public class PictureSelectorImageView {
    /**
     * PictureSelector 的压缩引擎：用 Luban 压缩，100K 以下不压。
     */
    public static class ImageCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // Each result is reported under the source string Luban passes in, paired with
                    // the compressed file's absolute path.
                    call.onCallback(source, compressFile.getAbsolutePath());
                }

                @Override
                public void onError(String source, Throwable e) {
                    // On error the path is null, so the callback still fires once for that source.
                    call.onCallback(source, null);
                }
            }).launch();
        }
    }
}
