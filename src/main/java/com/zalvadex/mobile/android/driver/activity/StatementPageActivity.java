/*
 * Displays one monthly billing statement, or the current non-final one, from a serializable DTO
 * taken from the saved state or the launch intent, and offers a PDF export for statements that
 * have an id. onCreate fills the header texts, formats every amount in the billing account's
 * currency and hands the product-category lines to a RecyclerView adapter. Export runs in steps:
 * the menu item requests permissions, the grant callback records the statement id and opens a
 * document-creation picker, and onActivityResult starts a download task that writes to the chosen
 * URI. onDestroy drops view references and destroys the adapter.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.task.DownloadAndOpenPDFTask;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.adapter.ProductCategoryStatementItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedInstance;
import com.gun0912.tedpermission.TedPermission;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class StatementPageActivity extends ApiAwareActionBarActivity {
    /**
     * Key used both for the intent extra and for the saved-state entry.
     */
    public static final String BILLING_TRANSACTION_MONTHLY_STATEMENT_DTO_KEY = "com.zalvadex.mobile.android.driver.billingTransactionMonthlyStatementDto";
    /**
     * Request code that ties the document picker started from the export menu to its result in
     * onActivityResult.
     */
    public static final int CREATE_FILE = 18;
    private BillingTransactionMonthlyStatementDto billingTransactionMonthlyStatementDto;
    private ProductCategoryStatementItemCellAdapter productCategoryStatementItemCellAdapter;

    @BindView(R.id.activity_statement_account_number) public TextView accountNumberText;
    @BindView(R.id.activity_statement_name) public TextView nameText;
    @BindView(R.id.activity_statement_current_balance) public TextView currentBalanceText;
    @BindView(R.id.activity_statement_deposits_and_refunds) public TextView depositsAndRefundsText;
    @BindView(R.id.activity_statement_opening_balance) public TextView openingBalanceText;
    @BindView(R.id.activity_statement_usage_this_month) public TextView usageThisMonthText;
    @BindView(R.id.activity_statement_total_tax) public TextView totalTaxText;
    @BindView(R.id.activity_statement_start_date) public TextView startDateText;
    @BindView(R.id.activity_statement_end_date) public TextView endDateText;
    @BindView(R.id.activity_statement_category_product_list) public RecyclerView categoryProductList;
    @BindView(R.id.activity_statement_end_date_not_final) public TextView endDateNotFinalText;

    @Inject public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Set in the permission-grant callback just before the picker opens, and read in
     * onActivityResult, so it carries the statement id across that round trip.
     */
    Long pendingStatementId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, or a picker that did not return RESULT_OK, are ignored.
        if (requestCode == CREATE_FILE
                && resultCode == RESULT_OK) {
            // The result data contains a URI for the document or directory that
            // the user selected.

            if (data != null) {
                Uri uri;
                if ((uri = data.getData()) != null) {
                    ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
                    // The task receives the id recorded before the picker opened and the URI the
                    // user picked as the destination.
                    DownloadAndOpenPDFTask task = new DownloadAndOpenPDFTask(systemServiceLocator, pendingStatementId, uri, this);
                    task.finishListener = new DownloadFinishListener(applicationDisplayFactory, 0);
                    task.execute();
                }
            }
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        if (shouldAbortCreation()) {
            return;
        }

        component().inject(this);

        setContentView(R.layout.activity_statement_page);

        injectViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The saved DTO is read first, and the intent extra is used only when nothing was saved.
        if (savedState != null) {
            billingTransactionMonthlyStatementDto = (BillingTransactionMonthlyStatementDto) savedState.getSerializable(BILLING_TRANSACTION_MONTHLY_STATEMENT_DTO_KEY);
        }

        if (billingTransactionMonthlyStatementDto == null
                && getIntent() != null
                && getIntent().getExtras() != null) {
            billingTransactionMonthlyStatementDto = (BillingTransactionMonthlyStatementDto)
                    getIntent().getExtras().getSerializable(BILLING_TRANSACTION_MONTHLY_STATEMENT_DTO_KEY);
        }

        // With no DTO from either source there is nothing to show, so the screen backs out before
        // any view is touched.
        if (billingTransactionMonthlyStatementDto == null) {
            onBackPressed();
            return;
        }

        // Indexed by month minus one, so month values are expected to run from 1 to 12.
        String[] month_names = getResources().getStringArray(R.array.month_names);

        // When month, year and id are all present, the dated title is used, and for example month
        // 3 picks month_names[2] with the year as the second format argument, and the non-final
        // notice is hidden. If any of them is null, the current-statement title is shown along
        // with the notice.
        if (billingTransactionMonthlyStatementDto.getMonth() != null
                && billingTransactionMonthlyStatementDto.getYear() != null
                && billingTransactionMonthlyStatementDto.getId() != null) {
            setTitle(String.format(getString(R.string.activity_statement_title_date),
                    month_names[billingTransactionMonthlyStatementDto.getMonth() - 1],
                    billingTransactionMonthlyStatementDto.getYear()));

            endDateNotFinalText.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.activity_statement_titile_current));

            endDateNotFinalText.setVisibility(View.VISIBLE);
        }


        // This single currency is used both for the adapter and for every amount formatted below.
        Currency currency =
                applicationServiceLocator
                        .getCustomerBillingAccountService()
                        .getCurrency();

        productCategoryStatementItemCellAdapter = new ProductCategoryStatementItemCellAdapter();
        productCategoryStatementItemCellAdapter.setCurrency(currency);

        categoryProductList.setLayoutManager(new LinearLayoutManager(categoryProductList.getContext()));
        categoryProductList.setAdapter(productCategoryStatementItemCellAdapter);
        productCategoryStatementItemCellAdapter.setItems(
                billingTransactionMonthlyStatementDto.getBillingTransProductCatMonthlyStmts());

        // Rendered as "last, first".
        nameText.setText(String.format("%s, %s",
                billingTransactionMonthlyStatementDto.getCustomerDetailLastName(),
                billingTransactionMonthlyStatementDto.getCustomerDetailFirstName()));

        // Formatted with %d, so the account number must be an integral value, and it is printed
        // without grouping separators.
        accountNumberText.setText(String.format("%d", billingTransactionMonthlyStatementDto.getAccountNumber()));

        Date startDate = billingTransactionMonthlyStatementDto.getStartDate();
        Date endDate = billingTransactionMonthlyStatementDto.getEndDate();

        // Uses the device's date format but in GMT, so the displayed day does not shift with the
        // device's time zone.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

        startDateText.setText(dateFormat.format(startDate));
        endDateText.setText(dateFormat.format(endDate));

        currentBalanceText.setText(
                CurrencyUtils.formatPrice(
                        this,
                        billingTransactionMonthlyStatementDto.getEndBalance(),
                        currency,
                        false));

        openingBalanceText.setText(
                CurrencyUtils.formatPrice(
                        this,
                        billingTransactionMonthlyStatementDto.getStartBalance(),
                        currency,
                        false));

        // The payment balance is what the deposits-and-refunds line shows.
        depositsAndRefundsText.setText(
                CurrencyUtils.formatPrice(
                        this,
                        billingTransactionMonthlyStatementDto.getPaymentBalance(),
                        currency,
                        false));

        usageThisMonthText.setText(
                CurrencyUtils.formatPrice(
                        this,
                        billingTransactionMonthlyStatementDto.getTotalUsage(),
                        currency,
                        false));

        totalTaxText.setText(
                CurrencyUtils.formatPrice(
                        this,
                        billingTransactionMonthlyStatementDto.getTotalTaxDue(),
                        currency,
                        false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so repeated calls do not add the menu items twice.
        menu.clear();

        getMenuInflater().inflate(R.menu.activity_statement_menu, menu);

        // Export is offered only when the statement has an id, which is also required for the
        // dated title in onCreate.
        menu.findItem(R.id.activity_statement_menu_export).setVisible(billingTransactionMonthlyStatementDto.getId() != null);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        accountNumberText = null;
        nameText = null;
        currentBalanceText = null;
        depositsAndRefundsText = null;
        openingBalanceText = null;
        usageThisMonthText = null;
        totalTaxText = null;
        startDateText = null;
        endDateText = null;
        categoryProductList = null;
        applicationServiceLocator = null;

        billingTransactionMonthlyStatementDto = null;

        // The null check covers an activity that returned from onCreate before the adapter was
        // created.
        if (productCategoryStatementItemCellAdapter != null) {
            productCategoryStatementItemCellAdapter.destroy();
            productCategoryStatementItemCellAdapter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Returning true marks the item as handled without passing it to the superclass.
                return true;
            case R.id.activity_statement_menu_export:
                // Export continues only from onPermissionGranted, and a denial leaves
                // pendingStatementId and the screen unchanged.
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Recorded here because onActivityResult needs it after the picker
                        // returns. For example, id 42 gives the name prefix followed by "42.pdf",
                        // and a null id gives the prefix followed by "current.pdf".
                        pendingStatementId = billingTransactionMonthlyStatementDto.getId();

                        String fileName = String.format(
                                "%s%s.pdf",
                                getString(R.string.activity_statement_pdf_name),
                                pendingStatementId == null ? "current" : pendingStatementId.toString());

                        Intent genPDFIntent = FileUtils.createPdfIntent(fileName);
                        // The picker's answer arrives in onActivityResult under CREATE_FILE.
                        startActivityForResult(genPDFIntent, CREATE_FILE);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                    }

                };

                // Sets up the permission request on the shared instance and runs it
                new TedPermission(this);
                TedInstance tedInstance = TedPermission.a;
                tedInstance.a = permissionListener;
                tedInstance.c = tedInstance.f.getString(R.string.permission_rejected);
                TedPermission.a.b = new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
                TedPermission.a();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the DTO lets onCreate restore it from the bundle after recreation instead of
        // reading the intent.
        outState.putSerializable(BILLING_TRANSACTION_MONTHLY_STATEMENT_DTO_KEY, billingTransactionMonthlyStatementDto);
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean isServiceBusy) {

    }
}
