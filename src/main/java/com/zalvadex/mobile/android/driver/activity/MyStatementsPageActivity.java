/*
 * Shows the driver's available monthly billing statements and saves a chosen one as a PDF. The
 * list is fetched again from StatementService on every resume and every socket reconnect, and
 * onStatementServiceEvent either fills the adapter or shows the empty container. Tapping a row
 * asks the service for that statement by id. When the statement arrives, its id becomes pendingId
 * and a permission request runs; once permission is granted, the intent from
 * FileUtils.createPdfIntent lets the user pick a destination. onActivityResult then starts
 * DownloadAndOpenPDFTask with pendingId and the chosen Uri.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.task.DownloadAndOpenPDFTask;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.widget.adapter.StatementItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.driver.core.event.service.StatementServiceEvent;
import com.zalvadex.mobile.driver.core.service.StatementService;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedInstance;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MyStatementsPageActivity extends ApiAwareActionBarActivity {
    public static final String INTENT_PENDING_ID = "pending_id";
    private static final String TAG = "MyStatementsPageActivity";
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Request code that links the destination result in onActivityResult back to openPdf.
     */
    private static final int CREATE_FILE = 18;
    /**
     * Id of the statement being saved; it is null or -1 when there is none, and
     * onSaveInstanceState stores -1 for null.
     */
    private Long pendingId;
    private StatementItemCellAdapter statementItemCellAdapter;

    @BindView(R.id.activity_my_statements_list)
    public RecyclerView listView;

    @BindView(R.id.activity_my_statements_list_empty)
    public LinearLayout listEmptyTextContainer;

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    @Override
    public void onSocketReconnected() {
        final StatementService statementService = applicationServiceLocator.getStatementService();
        statementService.findAvailableBillingMonthlyStatements();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldAbortCreation()) {
            return;
        }
        component().inject(this);
        setContentView(R.layout.activity_my_statements_page);
        injectViews();
        setTitle(getString(R.string.activity_my_statements_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Reads pendingId from the launch intent or the saved state, so a save in progress keeps
        // its id across recreation.
        this.pendingId = ActivityUtil.getLongExtra(this.getIntent(), savedInstanceState, INTENT_PENDING_ID);
        statementItemCellAdapter = new StatementItemCellAdapter();
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.setAdapter(statementItemCellAdapter);
        // Row taps go through RecyclerItemClickListener to handleStatementItemClick with the
        // tapped position.
        listView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, this::handleStatementItemClick));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are nulled after super.onDestroy(); the event handler checks listView and
        // listEmptyTextContainer for null before touching them.
        if (listView != null)
            listView.clearAnimation();
        applicationServiceLocator = null;
        listView = null;
        listEmptyTextContainer = null;
        if (statementItemCellAdapter != null) {
            statementItemCellAdapter.destroy();
        }
        statementItemCellAdapter = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void handleStatementItemClick(
            final View view,
            final int position) {
        // Looks up the row's statement and requests it by its billing transaction monthly
        // statement id. The answer arrives as an event with ordinal 2, which triggers openPdf. A
        // null row is ignored.
        final StatementService statementService = applicationServiceLocator.getStatementService();
        BillingMonthlyStatementListDto billingMonthlyStatementListDto = statementItemCellAdapter.getItemByPosition(position);
        if (billingMonthlyStatementListDto != null) {
            statementService.findBillingTransactionMonthlyStatementById(billingMonthlyStatementListDto.getBillingTransactionMonthlyStatementId());
        }
    }

    private void openPdf() {
        // Returns without any action when systemServiceLocator is not set.
        if (systemServiceLocator == null)
            return;

        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        // On grant, the listener builds the file name and launches the destination picker. A
        // denial only hides the progress display, so no download starts.
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                String fileName;
                // The null test comes first, so the -1 comparison never unboxes a null Long. For
                // example, pendingId 42 gives the statement PDF name followed by "42.pdf", while
                // null or -1 gives the name followed by "current.pdf".
                if (pendingId == null || pendingId == -1)
                    fileName = String.format("%s%s.pdf", getString(R.string.activity_statement_pdf_name), "current");
                else
                    fileName = String.format("%s%s.pdf", getString(R.string.activity_statement_pdf_name), pendingId.toString());
                startActivityForResult(FileUtils.createPdfIntent(fileName), CREATE_FILE);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                applicationDisplayFactory.hideProgress();
            }
        };
        // Set up and start the permission request
        new TedPermission(this);
        TedInstance tedInstance = TedPermission.a;
        tedInstance.a = permissionListener;
        tedInstance.c = tedInstance.f.getString(R.string.permission_rejected);
        String[] permissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};
        TedPermission.a.b = permissions;
        TedPermission.a();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only CREATE_FILE results are handled. OK with a Uri starts the download into that Uri,
        // while OK without data, or any other result code, just hides progress. Other request
        // codes go only to super.
        if (requestCode == CREATE_FILE && resultCode == Activity.RESULT_OK) {
            // The result data contains a URI for the document or directory that the user selected.
            if (resultData != null && resultData.getData() != null) {
                Uri uri = resultData.getData();
                ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
                DownloadAndOpenPDFTask downloadAndOpenPDFTask = new DownloadAndOpenPDFTask(systemServiceLocator, pendingId, uri, this);
                downloadAndOpenPDFTask.finishListener = new DownloadFinishListener(applicationDisplayFactory, 0);
                downloadAndOpenPDFTask.execute();
            } else {
                systemServiceLocator.getApplicationDisplayFactory().hideProgress();
            }
        } else if (requestCode == CREATE_FILE) {
            systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final StatementService statementService = applicationServiceLocator.getStatementService();
        statementService.findAvailableBillingMonthlyStatements();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null pendingId is stored as -1, which openPdf treats the same as null.
        outState.putLong(INTENT_PENDING_ID, pendingId == null ? -1 : pendingId);
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean apiServiceIsEnabled) {
    }

    @Handler(filters = {@Filter(value = AliveObjectFilter.class)})
    public void onStatementServiceEvent(StatementServiceEvent serviceEvent) {
        // Dispatch is by the event type's ordinal: 0 and 4 show the legacy message, 3 and 7 show
        // an error, 6 refreshes the list, 2 delivers a requested statement, and 5 hides progress.
        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();

        switch (serviceEvent.type.ordinal()) {
            case 0:
            case 4:
                getString(R.string.common_loading);
                getString(R.string.activity_my_statements_loading_message);
                applicationDisplayFactory.showLegacyMessage(MyStatementsPageActivity.this);
                break;
            case 3:
            case 7:
                final ErrorMessage errorMessage = serviceEvent.error;
                String summary = getString(R.string.activity_my_statements_fetch_error);
                if (errorMessage != null) {
                    // The generic fetch error is replaced only for DRIVER_MUST_APPROVE_CONSENTS,
                    // whose localized name is shown instead.
                    if (errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        summary = EnumUtil.getLocalizedName(MyStatementsPageActivity.this, errorMessage.getErrorType());
                    }
                }

                applicationDisplayFactory.showError(summary);
                break;
            case 6:
                List<BillingMonthlyStatementListDto> items = applicationServiceLocator.getStatementService().getAvailableBillingMonthlyStatementsListDtos();
                // A non-empty list shows the RecyclerView, hides the empty container and passes
                // the items to the adapter. A null or empty list does the reverse and leaves the
                // adapter as it was.
                if (items != null && items.size() > 0) {
                    if (listView != null && listEmptyTextContainer != null) {
                        listView.setVisibility(View.VISIBLE);
                        listEmptyTextContainer.setVisibility(View.GONE);
                    }
                    statementItemCellAdapter.setItems(items);
                } else {
                    if (listView != null && listEmptyTextContainer != null) {
                        listView.setVisibility(View.GONE);
                        listEmptyTextContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                // A received statement sets pendingId before openPdf, so both the file name and
                // the later download use its id. Without a statement, progress is hidden and the
                // fetch error is shown.
                if (serviceEvent.statement != null) {
                    pendingId = serviceEvent.statement.getId();
                    openPdf();
                } else {
                    applicationDisplayFactory.hideProgress();
                    applicationDisplayFactory.showError(getString(R.string.activity_my_statements_fetch_error));
                }
                break;
            case 5:
                applicationDisplayFactory.hideProgress();
                break;
            default:
                break;
        }
    }
}
