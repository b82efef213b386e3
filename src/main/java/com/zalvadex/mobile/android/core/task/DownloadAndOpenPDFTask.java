/*
 * Downloads a PDF statement from the API server into a caller-chosen content Uri on a background
 * thread, then notifies an optional listener on the main thread. The constructor fixes the
 * endpoint name and the destination. doInBackground builds the URL from the API server base and
 * the optional document id, then hands it to FileUtils.downloadToUri. onPostExecute posts
 * FinishListener.onFinish, so finishListener must be set before the task completes. Errors are
 * caught and printed, so the listener is called whether or not the download succeeded.
 */
package com.zalvadex.mobile.android.core.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.FileUtils;

public class DownloadAndOpenPDFTask extends AsyncTask<String, Void, Void> {

    public final AndroidSystemServiceLocator serviceLocator;
    public final Long documentId;
    public final String pdfEndpoint;
    public final Context context;
    public final Uri destinationUri;
    public FinishListener finishListener;

    public interface FinishListener {
        void onFinish();
    }

    public DownloadAndOpenPDFTask(AndroidSystemServiceLocator serviceLocator, Long documentId, Uri destinationUri, Context context) {
        this.serviceLocator = serviceLocator;
        this.documentId = documentId;
        this.pdfEndpoint = "renderDriverMonthlyStatementPdf";
        this.destinationUri = destinationUri;
        this.context = context;
    }

    @Override
    public final Void doInBackground(String... params) {
        Exception error = null;
        try {
            String apiServerUrl = this.serviceLocator.getApiService().getApiServerUrl();
            String pdfUrl;
            // A null or -1 id selects the endpoint without an id segment, ending in a trailing
            // slash; for example id 42 gives
            // ".../apiServer/secured/renderDriverMonthlyStatementPdf/42".
            if (documentId == null || documentId == -1) {
                pdfUrl = String.format("%s/apiServer/secured/%s/", apiServerUrl, pdfEndpoint);
            } else {
                pdfUrl = String.format("%s/apiServer/secured/%s/%d", apiServerUrl, pdfEndpoint, documentId);
            }

            FileUtils.downloadToUri(this.context, pdfUrl, destinationUri);

        } catch (Exception e) {
            error = e;
            error.printStackTrace();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        Handler mainThread = new Handler(context.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (finishListener != null) finishListener.onFinish();
            }
        });
    }
}
