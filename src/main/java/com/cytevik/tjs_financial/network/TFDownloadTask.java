package com.cytevik.tjs_financial.network;

import android.content.Context;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads a URL in the background to a file in the app's external files dir (the files dir when
 * there is none) and reports on the main thread.
 */
public class TFDownloadTask {

    public interface CallBack {
        /** @param result the downloaded {@link File} */
        void callBack(Object result);

        void onFailed(Exception e);
    }

    private final Context context;
    private final String fileName;
    private final CallBack callBack;

    public TFDownloadTask(Context context, String fileName, CallBack callBack) {
        this.context = context;
        this.fileName = fileName;
        this.callBack = callBack;
    }

    public void execute(String url) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(dir, fileName).getAbsolutePath());
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                callBack.callBack(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFailed(ex instanceof Exception ? (Exception) ex : new Exception(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
