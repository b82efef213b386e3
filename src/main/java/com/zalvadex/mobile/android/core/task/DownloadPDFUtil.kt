/*
 * Downloads a customer's PDF, or one invoice's PDF when an id is given, into a Uri the caller
 * supplies. The download runs on the given dispatcher, and the same Uri is handed back.
 */
package com.zalvadex.mobile.android.core.task

import android.net.Uri
import com.zalvadex.mobile.android.core.utils.FileUtils
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object DownloadPDFUtil {
     suspend fun downloadPdf(
        context: BillingTransactionPageActivity,
        baseUrl: String,
        invoiceId: Long?,
        customerExternalId: String,
        mainUri: Uri,
        backgroundThread: CoroutineDispatcher
    ): Uri {
        withContext(backgroundThread) {
            // A missing id or -1 requests the document without an id segment
            val url = if (invoiceId == null || invoiceId == -1L) {
                "%s/apiServer/secured/%s/".format(baseUrl, customerExternalId)
            } else {
                "%s/apiServer/secured/%s/%d".format(baseUrl, customerExternalId, invoiceId)
            }
            FileUtils.downloadToUri(context, url, mainUri)
        }
        // The function returns only after withContext completes, so by then the download call has
        // returned or thrown. The result is always the mainUri that was passed in.
        return mainUri
    }
}
