/*
 * Uploads local images one after another, each as a Base64 string in a POST, and collects the
 * returned ImageBean lists. upload calls itself again from each success callback, so the next file
 * is read only after the previous request has succeeded. The first failure stops the chain with a
 * single getError, and getSucc runs once, after the last file.
 */
package com.ixvera.ui.base.utils.ossutils;

import android.content.Context;
import android.util.Base64;

import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.bean.BaseBean;
import com.ixvera.ui.base.interfaces.CommonBack;
import com.ixvera.ui.base.utils.ossutils.bean.ImageBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐张上传本地图片，回调服务器存下的图片地址。
 */
public class ImageUploadUtils {
    /**
     * Eagerly built shared instance with no fields; the state of each upload lives only in its own
     * accumulator list.
     */
    private static final ImageUploadUtils INSTANCE = new ImageUploadUtils();

    public static ImageUploadUtils getInstance() {
        return INSTANCE;
    }

    public void imageUplad(Context context, List<String> localPaths, CommonBack<List<ImageBean>> back) {
        // Each call starts a fresh accumulator; with an empty path list, getSucc runs at once,
        // synchronously, with an empty list.
        upload(context, localPaths, new ArrayList<>(), back);
    }

    private void upload(Context context, List<String> paths, List<ImageBean> done, CommonBack<List<ImageBean>> back) {
        if (done.size() == paths.size()) {
            back.getSucc(done);
            return;
        }
        // The number of beans collected so far picks the next path. For paths [a, b], the first
        // pass reads a, its response adds one bean, and the next pass reads b; once two beans are
        // held, the chain ends.
        File file = new File(paths.get(done.size()));
        String image;
        try {
            // The whole file is held in memory and encoded without line breaks.
            image = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (Exception e) {
            // A read failure reports code -1 and stops; beans from images already uploaded are not
            // passed on.
            back.getError(-1, "图片读取失败");
            return;
        }
        ProRequest.get(context)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5c63ab48a9dd1"))
                .addParam("name", file.getName())
                .addParam("image", image)
                .build()
                .postAsync(new ICallback<BaseBean<List<ImageBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ImageBean>> bean) {
                        // A success code with null or empty data still counts as a failure and is
                        // reported with the server's code and message.
                        if (bean.isSucc() && bean.getData() != null && !bean.getData().isEmpty()) {
                            done.addAll(bean.getData());
                            upload(context, paths, done, back);
                        } else {
                            back.getError(bean.code, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        back.getError(code, msg);
                    }
                });
    }
}
