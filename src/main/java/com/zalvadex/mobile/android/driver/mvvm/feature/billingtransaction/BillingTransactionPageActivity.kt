/*
 * Lists the driver's billing transactions and lets the user export an invoice as a PDF. The
 * injected adapter backs the RecyclerView, and its items are replaced each time the view model's
 * billingTransactions emits. Refetches go through the view model's companion function when
 * unpaidOnly changes or the socket reconnects. An invoice tap stores its id and starts the
 * FileUtils PDF intent with request code 18. onActivityResult then passes the returned uri and
 * that stored id to DownloadPDFUtil.downloadPdf and opens the uri it returns in a PDF viewer.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import kotlinx.coroutines.launch
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.core.task.DownloadPDFUtil
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.FileUtils
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityBillingTransactionPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.service.ApiService
import dagger.android.AndroidInjection
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import app.payment.ui.BillingDateButtonListener

class BillingTransactionPageActivity :
    BindingActivity<ActivityBillingTransactionPageBinding, BillingTransactionVM>(),
    BillingTransactionsRecyclerAdapter.InvoiceClickCallback,
    BillingTransactionsRecyclerAdapter.ItemClickCallback {

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var billingTransactionsRecyclerAdapter: BillingTransactionsRecyclerAdapter
    @Inject
    lateinit var apiService: ApiService

    override val viewModel: BillingTransactionVM by viewModels { viewModelFactory }
    private val ioDispatcher = Dispatchers.IO
    /**
     * Written in onInvoiceClick and read later in onActivityResult, so the tap must come before
     * the picker result for the download to get an id.
     */
    private var billingTransactionId : Long? = null

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Start of the month that holds the end of today, so any time on the 17th gives midnight on
     * the 1st of that month.
     */
    private val fromDate: Date = let {
        val endTime: Date = DateUtil.endOfDay(Date())
        DateUtil.startOfMonth(endTime)
    }

    override fun onInvoiceClick(id: Long) {

        billingTransactionId = id

        // The file name is the string resource, then the id, then ".pdf", so id 42 gives the
        // resource text followed by "42.pdf".
        val pdfName = String.format(
            "%s%s.pdf",
            this.getString(R.string.activity_statement_pdf_name),
            billingTransactionId?.toString() ?: "current"
        )
        AnalyticsUtil.get().log(DrAnalyticEvent.billing_transaction_pdf_page_show)
        // Request code 18 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(FileUtils.createPdfIntent(pdfName), 18)
    }

    override fun onItemClick(dto: BillingTransactionCustomerGridListViewDto) {
        viewModel.findBillingTransactionsLineItemByBillingTransactionId(dto)
    }

    override val layoutId: Int
        get() = R.layout.activity_billing_transaction_page

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Only a successful result for request 18 goes on, so a cancelled picker or another
        // request code does nothing here.
        if (requestCode == 18
            && resultCode == RESULT_OK
        ) {
            // A result with no data uri skips the download and the viewer entirely.
            resultData?.data?.let { uri ->
                lifecycleScope.launch {
                    applicationDisplayFactory.openSettings(this@BillingTransactionPageActivity)
                    try {
                        val pathUri = DownloadPDFUtil.downloadPdf(
                            this@BillingTransactionPageActivity,
                            apiService.getApiServerUrl(),
                            billingTransactionId,
                            "renderCustomerInvoicePdf",
                            uri,
                            ioDispatcher)

                        // The read-grant flag lets the app that handles ACTION_VIEW read the
                        // returned uri.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            setDataAndType(pathUri, "application/pdf")
                        }
                        startActivity(intent)
                    } catch (e:ActivityNotFoundException) {
                        applicationDisplayFactory.showError("Could not find an application to open the PDF file.")
                    }
                    applicationDisplayFactory.hideProgress()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because the lazy viewModel reads viewModelFactory on first use, and
        // the adapter is bound later in onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // An aborted creation returns before the title, observers and click listeners are set up.
        if (shouldAbortCreation()) {
            return
        }

        if (viewModel.configManager.isShowInvoicesWithTransactions()) {
            setTitle(R.string.menu_item_billing_transaction_and_invoice)
        } else {
            setTitle(R.string.menu_item_billing_transaction)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.transactionList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = billingTransactionsRecyclerAdapter
        }

        // LiveData also delivers a value already held when the observer becomes active, so each
        // unpaidOnly value, including that first one, logs the event and refetches.
        viewModel.unpaidOnly.observe(this) {
            AnalyticsUtil.get().log(DrAnalyticEvent.billing_tran_invoices_only_button_click)
            BillingTransactionVM.fetchBillingTransactions(viewModel)
        }

        viewModel.billingTransactions.observe(this) {
            // The whole item list is replaced and redrawn on each emission, with no diffing, so
            // the order shown is the emitted order.
            billingTransactionsRecyclerAdapter.run {
                this.items.run {
                    clear()
                    addAll(it)
                }
                notifyDataSetChanged()
            }
        }

        // Both dates are formatted once with the device's date format, so later changes to the
        // view model's dates are not shown by these lines.
        binding.emptyText.text = DateFormat.getDateFormat(this).format(viewModel.toDate.value)
        binding.totalText.text = DateFormat.getDateFormat(this).format(viewModel.fromDate.value)

        // The two layouts get the same listener type, told apart only by the second argument.
        binding.filterLayout.setOnClickListener(BillingDateButtonListener(this, 0))
        binding.footerLayout.setOnClickListener(BillingDateButtonListener(this, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After the socket reconnects, the list is fetched again so it is not left stale.
     */
    override fun onSocketReconnected() {
        BillingTransactionVM.fetchBillingTransactions(viewModel)
    }

    override fun requiresLoggedInAuthentication(): Boolean = true

    /**
     * The gone flag is copied straight into the enabled state of the two date texts and the
     * select-all checkbox.
     */
    override fun updateViewWithApiServiceStatus(gone: Boolean) {
        binding.run {
            totalText.isEnabled = gone
            emptyText.isEnabled = gone
            selectAllCheckBox.isEnabled = gone
        }

    }
}
