/*
 * Sends form-encoded POST requests on one shared background thread and delivers each result on the
 * main thread. A RequestBuilder collects the URL and parameters, and build freezes them into a
 * ProRequest. postAsync reads the target type from the callback's generic declaration, parses the
 * body with Gson and calls exactly one of onSuccess or onFail. Failure code -1 means a network
 * error; -2 means a parse error or an empty result. All requests share one worker thread, so they
 * run one at a time in the order they were posted.
 */
package com.ixvera.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.network.noHttp.core.ICallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 表单 POST 请求：在后台线程发出，应答按回调声明的类型解析后回到主线程。
 */
public class ProRequest {
    /**
     * Shared by every instance and touched only inside the synchronized runInBackground.
     */
    private static Handler worker;
    private final Context context;
    private final String url;
    private final String form;

    private ProRequest(RequestBuilder builder) {
        context = builder.context;
        url = builder.url;
        // The form is copied to a string at build time, so later addParam calls on the same
        // builder leave an already built request unchanged.
        form = builder.form.toString();
    }

    public static RequestBuilder get(Context context) {
        return new RequestBuilder(context);
    }

    public <T> void postAsync(ICallback<T> callback) {
        postAsync(false, callback);
    }

    public <T> void postAsync(boolean showLoading, ICallback<T> callback) {
        // The callback must be a class that names its type argument. For an anonymous new
        // ICallback<X>(){} the superclass is plain Object, so the first implemented interface is
        // read instead; a subclass of BaseActivity.Back<X> already has a parameterized superclass.
        Type supertype = callback.getClass().getGenericSuperclass();
        if (!(supertype instanceof ParameterizedType)) {
            supertype = callback.getClass().getGenericInterfaces()[0];
        }
        // When neither the superclass nor the first interface is parameterized, the body parses as
        // Object, which Gson turns into maps, lists, strings and numbers.
        Type type = supertype instanceof ParameterizedType ? ((ParameterizedType) supertype).getActualTypeArguments()[0] : Object.class;
        // The progress indicator is used only when the caller asks for it and the context is a
        // QuickActivity; it is hidden again on the main thread before the callback runs.
        QuickActivity loading = showLoading && context instanceof QuickActivity ? (QuickActivity) context : null;
        if (loading != null) {
            loading.showProgress();
        }
        Handler main = new Handler(Looper.getMainLooper());
        runInBackground(() -> {
            Object result = null;
            int code = 0;
            String msg = null;
            try {
                // Gson returns null for an empty body, and that case is reported like a parse
                // failure, with code -2.
                result = new Gson().fromJson(post(), type);
                if (result == null) {
                    code = -2;
                    msg = "数据解析异常";
                }
            } catch (JsonParseException e) {
                code = -2;
                msg = "数据解析异常";
            } catch (Exception e) {
                code = -1;
                msg = "网络异常";
            }
            final Object answer = result;
            final int failCode = code;
            final String failMsg = msg;
            main.post(() -> {
                if (loading != null) {
                    loading.hideProgress();
                }
                // A null message is the success signal, since both failure branches set one.
                if (failMsg == null) {
                    @SuppressWarnings("unchecked")
                    T t = (T) answer;
                    callback.onSuccess(t);
                } else {
                    callback.onFail(failCode, failMsg);
                }
            });
        });
    }

    private String post() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 seconds to connect.
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads until read returns -1 into a buffer that grows as needed, then decodes it as UTF-8
        // whatever charset the server declares.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static synchronized void runInBackground(Runnable task) {
        // post returns false once the worker's looper has quit. In that case, and on the first
        // call, a new HandlerThread is started to take the task.
        if (worker == null || !worker.post(task)) {
            HandlerThread thread = new HandlerThread("ProRequest");
            thread.start();
            worker = new Handler(thread.getLooper());
            worker.post(task);
        }
    }

    public static class RequestBuilder {
        private final Context context;
        private final StringBuilder form = new StringBuilder();
        private String url;

        RequestBuilder(Context context) {
            this.context = context;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Encodes name and value, and turns a null value into an empty one; for example, ("a", "x
         * y") and then ("b", null) gives "a=x%20y&b=".
         */
        public RequestBuilder addParam(String name, String value) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(Uri.encode(name)).append('=').append(Uri.encode(value == null ? "" : value));
            return this;
        }

        public RequestBuilder addParam(String name, int value) {
            return addParam(name, String.valueOf(value));
        }

        /** name, value, name, value ... */
        public RequestBuilder addParams(String... pairs) {
            for (int i = 0; i < pairs.length; i += 2) {
                addParam(pairs[i], pairs[i + 1]);
            }
            return this;
        }

        public ProRequest build() {
            return new ProRequest(this);
        }
    }
}
