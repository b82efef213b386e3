/*
 * Shows billing transactions as RecyclerView rows: each entry in `items` is cast to
 * BillingTransactionCustomerGridListViewDto when bound, and its id, date, plan, product, amounts,
 * provider, invoice and payment status are written into the row's cells. Two flags are read once
 * when the adapter is built. Each ViewHolder gets them at creation and uses them to fix balance
 * visibility and the invoice or statement title. onBindViewHolder fills the per-row values and
 * composes the status text from several optional fields. Taps go to the injected callbacks, which
 * receive either the whole row DTO or the invoice id.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.setGroupVisible
import com.zalvadex.mobile.android.driver.databinding.ItemBillingTransactionBinding
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.billing.BillingPaymentStatus
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.enums.BillingErrorCode
import com.zalvadex.mobile.core.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import java.util.Date
import javax.inject.Inject

class BillingTransactionsRecyclerAdapter @Inject constructor(
  customerBillingAccountService: CustomerBillingAccountService, configurationManager: ConfigurationManager,
  private val itemClickCallback: ItemClickCallback, private val invoiceClickCallback: InvoiceClickCallback
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Typed as Any, but onBindViewHolder casts every entry to
   * BillingTransactionCustomerGridListViewDto, so any other object added here throws
   * ClassCastException on bind; getItemCount reads its size directly, so whoever changes it must
   * notify the adapter.
   */
  val items: ArrayList<Any> = ArrayList()
  /**
   * Both flags are read once at construction, so later changes in the services do not reach rows
   * of this adapter instance.
   */
  private val immediatePlan: Boolean = customerBillingAccountService.isImmediatePlan
  private val showInvoicesWithTransactions: Boolean = configurationManager.isShowInvoicesWithTransactions

  override fun getItemCount(): Int = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ItemBillingTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    // The balance cell is shown only when the account is not on an immediate plan.
    return ViewHolder(binding, !immediatePlan, showInvoicesWithTransactions)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    holder as ViewHolder
    val item = items[position] as BillingTransactionCustomerGridListViewDto

    val binding = holder.binding
    val context = holder.context

    binding.idTextCellView.setValue(item.id.toString())

    // Holders are recycled, so each optional cell is cleared first; otherwise a row with null
    // createdOn would keep the previous row's date.
    binding.dateTextCellView.setValue("")
    item.createdOn?.let {
      val dateFormat = DateUtil.getDateTimeFormat()
      binding.dateTextCellView.setValue(dateFormat.format(it))
    }

    binding.planTextCellView.setValue(item.billingPlanDisplayCode)
    binding.amountTextCellView.apply {
      setIcon(R.drawable.currency)
    }
    binding.balanceTextCellView.apply {
      setIcon(R.drawable.currency)
    }

    // Cleared for the same recycling reason; without a currency both cells stay empty rather than
    // showing a price in an unknown currency.
    binding.amountTextCellView.setValue("")
    binding.balanceTextCellView.setValue("")
    item.currency?.let {
      binding.amountTextCellView.setValue(CurrencyUtils.formatPrice(context, item.amount, it, false))
      binding.balanceTextCellView.setValue(CurrencyUtils.formatPrice(context, item.balance, it, false))
    }
    binding.invoiceContainer.setGroupVisible(item.invoiceNumber != null)

    item.invoiceNumber?.let {
      // Passed through toLong so the button shows the number without any fractional part.
      binding.invoiceTextButton.text = it.toLong().toString()
    }

    binding.providerTextCellView.apply {
      // INVISIBLE rather than GONE keeps the provider cell's space, so rows keep the same layout
      // whether or not a provider is set.
      visibility = if (item.provider == null) View.INVISIBLE else View.VISIBLE
      setValue(item.provider)
    }

    binding.paymentDetailsButton.setOnClickListener { itemClickCallback.onItemClick(item) }
    // Tapping a row whose invoiceId is null does nothing.
    binding.invoiceContainer.setOnClickListener {
      item.invoiceId?.let { invoiceClickCallback.onInvoiceClick(it.toLong()) }
    }

    val categoryName = EnumUtil.getLocalizedName(context, item.billingProductCategoryType)
    // Both charging categories are shown under the single charging-fees name; every other category
    // is shown as "Product (Category)" using the first line item's product type.
    binding.productTextCellView.setValue(when (item.billingProductCategoryType) {
      BillingProductCategoryType.CHARGING_FEES, BillingProductCategoryType.CHARGING_ACTIVITY -> {
        EnumUtil.getLocalizedName(context, BillingProductCategoryType.CHARGING_FEES)
      }
      else -> {
        String.format(
          "%s (%s)", EnumUtil.getLocalizedName(context, item.firstLineItemBillingProductType), categoryName
        )
      }
    })

    // An error counts only when a code is present and is not NO_ERROR.
    val isError = item.paymentGatewayBillingErrorCode != null
                  && item.paymentGatewayBillingErrorCode != BillingErrorCode.NO_ERROR

    // Branches are tried in order: a positive refund id wins, then an explicit payment status,
    // then an invoice due date, then the multi-invoice flag, else an empty status.
    var paymentStatus = when {
      ObjUtil.isPositive(item.refundBillingTransactionId) -> {
        context.getString(R.string.billing_transaction_pay_status_refunded)
      }
      item.billingPaymentStatus != null -> {
        when(item.billingPaymentStatus) {
          // A paid status with a future payment date is labelled as due, e.g. a payment date of
          // tomorrow gives "<due>: <date>"; with no payment date the text is empty.
          BillingPaymentStatus.PAID -> {
            // A payment date in the future means the payment is still due
            val paidStr = if (item.paymentDate == null) "" else (if (item.paymentDate?.after(Date()) == false)
              context.getString(R.string.billing_transaction_pay_status_paid)
            else context.getString(R.string.billing_transaction_pay_status_due)) +
              ": ${DateFormat.getDateFormat(context).format(item.paymentDate!!)}"
            paidStr
          }
          BillingPaymentStatus.FAILED -> {
            val failedStr = if (item.paymentDate == null) "" else context.getString(R.string.billing_transaction_pay_status_failed) +
              ": ${DateFormat.getDateFormat(context).format(item.paymentDate!!)}"
            failedStr
          }
          BillingPaymentStatus.WRITE_OFF -> {
            val writeOffStr = if (item.writeOffDate == null) "" else context.getString(R.string.billing_transaction_pay_status_written_off) +
              ": ${DateFormat.getDateFormat(context).format(item.writeOffDate!!)}"
            writeOffStr
          }
          BillingPaymentStatus.NOT_PAID -> {
            val notPaidStr = if (item.invoiceDueDate == null) "" else context.getString(R.string.billing_transaction_pay_status_due) +
              ": ${DateFormat.getDateFormat(context).format(item.invoiceDueDate!!)}"
            notPaidStr
          }
          else -> ""
        }.let { status ->
          var result = status
          // For an explicit payment status, the gateway error name is appended as " - <error>",
          // but only when a localized name exists for the code.
          if (item.paymentGatewayBillingErrorCode != BillingErrorCode.NO_ERROR) {
            val errorStr = EnumUtil.getLocalizedName(context, item.paymentGatewayBillingErrorCode)
            if (errorStr != null) {
              result += String.format(" - %s", errorStr)
            }
          }
          result
        }
      }
      // With no payment status, an error shows the failed label with the creation date, falling
      // back to the due date only when createdOn is null.
      item.invoiceDueDate != null -> {

        val status = if (isError) context.getString(R.string.billing_transaction_pay_status_failed)
                     else context.getString(R.string.billing_transaction_pay_status_due)

        val date = if (isError && item.createdOn != null) {
          item.createdOn?.let { DateFormat.getDateFormat(context).format(it) }
        } else {
          item.invoiceDueDate?.let { DateFormat.getDateFormat(context).format(it) }
        }
        String.format("%s: %s", status, date ?: "")
      }
      // For example, multiInvoicePayment true with no error gives the multi label, a line break,
      // then "<due>: <createdOn>", or nothing after the colon if createdOn is null.
      item.multiInvoicePayment != null -> {
        val status = if (isError) context.getString(R.string.billing_transaction_pay_status_failed)
                     else context.getString(R.string.billing_transaction_pay_status_due)
        val paymentType = if (item.multiInvoicePayment == true) context.getString(R.string.billing_transaction_pay_status_multi)
                          else context.getString(R.string.billing_transaction_pay_status_single)
        String.format("%s\n%s: %s", paymentType, status, item.createdOn?.let { DateFormat.getDateFormat(context).format(it) } ?: "")
      }
      else -> {
        ""
      }
    }

    binding.paymentStatusTextCellView.apply {
      // An empty status hides the whole status group instead of showing a blank cell.
      setGroupVisible(paymentStatus.isNotEmpty())
      setValue(paymentStatus)
    }
  }

  /**
   * Receives the full row DTO when the payment-details button is tapped.
   */
  interface ItemClickCallback {
    fun onItemClick(billingTransactionViewDto: BillingTransactionCustomerGridListViewDto)
  }

  /**
   * Receives the invoice id, converted to Long, when the invoice area is tapped.
   */
  interface InvoiceClickCallback {
    fun onInvoiceClick(invoiceId: Long)
  }

  class ViewHolder(val binding: ItemBillingTransactionBinding, showBalance: Boolean, showInvoice: Boolean): RecyclerView.ViewHolder(binding.root) {

    companion object {
      const val itemViewType: Int = 0
    }

    val context: Context = itemView.context

    init {
      // Applied once per holder; this is safe to do at creation because both flags are fixed for
      // the adapter's lifetime.
      binding.balanceTextCellView.setGroupVisible(showBalance)
      binding.invoiceTitleView.setText(
        if (showInvoice) R.string.billing_transaction_cell_invoice
        else R.string.billing_transaction_cell_statement
      )
    }
  }
}
