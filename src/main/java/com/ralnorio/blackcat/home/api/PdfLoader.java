/*
 * Fetches a PDF by URL into the app cache and reports the local file through PdfLoadCallback.
 * loadPdf requests storage permissions first, then looks for a file named from the MD5 of the URL.
 * A non-empty file is returned at once, while a missing or empty one is downloaded through the
 * Retrofit call built by requestPdf. downloadToFile streams the response body into that file and
 * reports success only when the whole stream was written. Results arrive asynchronously, from the
 * permission subscriber or the Retrofit callback.
 */
package com.ralnorio.blackcat.home.api;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.ralnorio.base.network.RetrofitProvider;
import com.ralnorio.base.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PdfLoader {
    private static void requestPdf(String url, Callback<ResponseBody> callback) {
        // Retrofit needs a base URL to build, but an absolute url passed to loadPdfFile through
        // @Url replaces this base.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .client(RetrofitProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoadFileApi api = retrofit.create(LoadFileApi.class);
        // An empty or null url enqueues nothing, so the callback receives no call at all.
        if (!TextUtils.isEmpty(url)) {
            api.loadPdfFile(url).enqueue(callback);
        }
    }

    /**
     * loaded is true only with a fully written file; on false the file is null or a path with no
     * usable content.
     */
    public interface PdfLoadCallback {
        void onLoaded(boolean loaded, File file);
    }

    /**
     * Loads a PDF through a disk cache at cacheDir/PDF/<md5 of url>.pdf.
     */
    public static void loadPdf(Activity activity, String url, PdfLoadCallback callback) {
        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted){
                        File cacheDir = new File(activity.getCacheDir(), "PDF/");
                        // If the PDF directory can neither be found nor created, the caller gets
                        // false with no file.
                        if (FileUtils.createOrExistsDir(cacheDir)) {
                            File cacheFile = new File(cacheDir, EncryptUtils.encryptMD5ToString(url) + ".pdf");
                            boolean hasFileCache = FileUtils.isFileExists(cacheFile);
                            if (hasFileCache) {
                                // A zero-length file can remain when an earlier download threw
                                // after the file was created, so it is deleted and fetched again
                                // instead of being returned.
                                if (FileUtils.getFileLength(cacheFile) <= 0) {
                                    //invalid cache file
                                    FileUtils.deleteFile(cacheFile);
                                    downloadToFile(cacheFile, url, callback);
                                } else {
                                    if (callback != null) callback.onLoaded(true, cacheFile);
                                }
                            } else {
                                downloadToFile(cacheFile, url, callback);
                            }
                        } else {
                            if (callback != null) callback.onLoaded(false, null);
                        }
                    }else {
                        ToastUtil.show(activity,"请开启存储权限");
                        if (callback != null) callback.onLoaded(false, null);
                    }
                });
    }

    /**
     * The callback's flag says whether the stream was fully written to the file.
     */
    private static void downloadToFile(File file, String url, PdfLoadCallback callback) {
        requestPdf(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    FileUtils.createOrExistsFile(file);
                    // response.body() is null for a non-2xx response, so byteStream() throws and
                    // the catch reports false, leaving the empty file that the length check in
                    // loadPdf discards.
                    boolean finished = FileIOUtils.writeFileFromIS(file, body.byteStream());
                    // A write that stops partway leaves no file, so it is not taken for a cached PDF.
                    if (!finished) FileUtils.deleteFile(file);
                    if (callback != null) callback.onLoaded(finished, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onLoaded(false, file);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) callback.onLoaded(false, file);
            }
        });
    }
}
