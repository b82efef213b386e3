/*
 * Preference screen that shows app, session and API-server details and lets the user pick, check
 * and apply another API server. onCreate applies the settings theme and injects the service
 * locator. onViewCreated looks up the preferences, fills their summaries and attaches
 * SettingsPreferenceListener objects whose $kind routes each event back through the static forward
 * methods to a private handler. Applying builds a URL from the SSL checkbox plus either the server
 * list value or the custom text, validates its syntax and host, probes it with CheckServerURLTask
 * off the main thread, and on success stores the endpoint and restarts the app.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.util.DebugRequestLogger;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.io.File;
import java.io.Serializable;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SettingsPageFragment extends PreferenceFragmentCompat implements PageFragment {
    private static final String TAG = "SettingsPageFragment";

    private Preference versionPreference;
    private PreferenceCategory appPreferences;
    private ListPreference apiServerUrlPreferenceList;
    private CheckBoxPreference apiServerUseCustomUrlPreferenceCheckBox;
    private CheckBoxPreference apiServerSslPreferenceCheckBox;
    private EditTextPreference apiServerCustomUrlPreferenceText;
    private Preference apiServerUrlApplyButton;

    private Preference sessionIdPreference;
    private Preference appUrlPreference;
    private Preference sendRequestLogs;
    private Preference resSyncData;

    /**
     * Set by SettingsPageFragment_MembersInjector when onCreate calls the application component's
     * inject. It is null before that and again after onDestroy.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    @Override
    public int getTitleResId() {
        return R.string.menu_item_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing force=true lets the settings style override attributes already set on the theme;
        // the step is skipped while the fragment has no context. Injection follows, so
        // getActivity() must be non-null here and the locator is ready by onViewCreated.
        if (getContext() != null)
            getContext().getTheme().applyStyle(R.style.AppTheme_Settings, true);

        ((ZalvadexApplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates R.xml.settings; every key looked up in findPreferences must exist in that file.
        addPreferencesFromResource(R.xml.settings);
    }


    @Override // Fragment
    public void onDestroy() {
        // Once the locator is cleared, applyApiUrlAndRestart returns early after hiding the
        // progress. So a probe that finishes after the fragment is destroyed changes nothing else.
        super.onDestroy();

        // State objects
        systemServiceLocator = null;
        versionPreference = null;
        appPreferences = null;
        apiServerUrlPreferenceList = null;
        apiServerUseCustomUrlPreferenceCheckBox = null;
        apiServerSslPreferenceCheckBox = null;
        apiServerCustomUrlPreferenceText = null;
        apiServerUrlApplyButton = null;
        sessionIdPreference = null;
        appUrlPreference = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(getResources().getColor(R.color.white));

        // This must run before any field below is touched, because every preference field stays
        // null until then.
        findPreferences();

        // Enable the custom URL field only when the custom URL checkbox is checked
        boolean customUrlEnabled = apiServerUseCustomUrlPreferenceCheckBox.isChecked();
        apiServerCustomUrlPreferenceText.setEnabled(customUrlEnabled);

        // Configuration API preferences
        // Server selection dropdown
        apiServerUrlPreferenceList.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 0));
        // The list is hidden, but its stored value still supplies the base URL whenever the
        // custom-URL checkbox is unchecked (see getBaseApiServerUrl).
        apiServerUrlPreferenceList.setVisible(false);
        // Server selection checkbox
        apiServerUseCustomUrlPreferenceCheckBox.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 1));
        // Apply URL button
        apiServerUrlApplyButton.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
        //Send Debug logs button
        sendRequestLogs.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));

        // Show the application version
        String versionName = systemServiceLocator.getPreferencesService().getApplicationVersionName();
        versionPreference.setSummary(versionName);


        // Requires the process-wide default CookieHandler to be a JEESessionCookieManager; any
        // other installed handler makes this cast throw ClassCastException.
        final JEESessionCookieManager cookieManager = (JEESessionCookieManager) CookieHandler.getDefault();

        // Update session ID from cookie manager
        String newSessionID = cookieManager.getSessionCookie();
        sessionIdPreference.setSummary(newSessionID);

        // Update API server SSL
        boolean sslEnabled = ObjUtil.isTrue(systemServiceLocator.getPreferencesService().getApiServerSsl());
        // The checkbox is set from the preferences service each time the view is created.
        // getApiServerUrl later reads the checkbox itself, not the service.
        apiServerSslPreferenceCheckBox.setChecked(sslEnabled);

        // Update API server URL string
        String url = systemServiceLocator.getApiService().getApiServerUrl();
        appUrlPreference.setSummary(url);

        // Update API server selection lists
        updateApiServersEntries();
        // Labels and values are concatenated in the same order, brand arrays first and QA arrays
        // second. Entry i therefore matches value i only while each label array has the same
        // length as its value array.
        updateApiServersEntryValues();

        // new Date(0) is the epoch instant, rendered by Date.toString in the device's default time
        // zone.
        resSyncData.setSummary("Hash - \nDate - " + new Date(0));
    }

    /**
     * Change handler for the server list ($kind 0). Picking a server unchecks the custom-URL box,
     * so getBaseApiServerUrl falls back to the list value. Returning true lets the new selection
     * be saved, and the null check covers calls made after onDestroy.
     */
    private boolean uncheckCustomUrl(Preference preference, Object newValue) {
        if (apiServerUseCustomUrlPreferenceCheckBox != null) {
            apiServerUseCustomUrlPreferenceCheckBox.setChecked(false);
        }
        return true;
    }

    /**
     * Change handler for the custom-URL checkbox ($kind 1). newValue is the pending Boolean state,
     * delivered before the preference stores it, so the text field follows the box at once.
     * Returning true accepts the change.
     */
    private boolean setCustomUrlEnabled(Preference preference, Object newValue) {
        boolean isCheckboxChecked = (Boolean) newValue;

        apiServerCustomUrlPreferenceText.setEnabled(isCheckboxChecked);
        return true;
    }

    /**
     * Success path of the URL probe. Progress is hidden before the guard, so it is cleared even
     * when the fragment has lost its context or its locator.
     */
    private void applyApiUrlAndRestart(ApplicationDisplayFactory uiFactory) {
        uiFactory.hideProgress();
        if (getContext() == null || systemServiceLocator == null)
            return;
        uiFactory.showMessage(getString(R.string.api_server_url_success));

        // Stores the endpoint from the saved preferences, then re-reads the resulting URL for the
        // label.
        systemServiceLocator.getApiService().applyApiEndpointFromPreferences();

        // Update API URL label
        String url = systemServiceLocator.getApiService().getApiServerUrl();
        appUrlPreference.setSummary(url);

        // Restart the app
        Intent intent = new Intent(getContext(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task's activities and makes the
        // splash screen the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
        // Ends the whole process with status 0 right after the splash activity is requested, so no
        // code after this call runs.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Error path of the probe. Like the success path, it hides progress first and shows the
     * message only while a context is still available.
     */
    private void showUnreachableError(ApplicationDisplayFactory uiFactory, String url) {
        uiFactory.hideProgress();
        if (getContext() != null)
            uiFactory.showError(getString(R.string.api_server_url_error_unreachable, url));
    }

    /**
     * Checks accessibility of input API endpoint URL
     */
    private boolean checkApiUrl(Preference preference) {
        // Click handler for the Apply button ($kind 2). A validation error is shown at once and
        // ends the check. A URL that passes is probed asynchronously, and the method returns true
        // before the probe finishes, so the click counts as handled in every case.
        final ApplicationDisplayFactory uiFactory = systemServiceLocator.getApplicationDisplayFactory();

        final String apiUrl = getApiServerUrl();
        if (apiUrl.isEmpty()) {
            uiFactory.showError(getString(R.string.api_server_url_error_empty));
            return true;
        }

        URI u = null;

        try {
            // URI.create throws IllegalArgumentException on a syntax error; u then stays null and
            // the next check reports the URL as invalid.
            u = URI.create(apiUrl);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Both tests must pass: the string has to parse as a URI, and Patterns.WEB_URL has to
        // match the whole string, not just a part of it.
        if (u == null || !Patterns.WEB_URL.matcher(apiUrl).matches()) {
            uiFactory.showError(getString(R.string.api_server_url_error_invalid, apiUrl));
            return true;
        }

        // getHost returns null when the authority is not a valid server name, for example a host
        // containing an underscore such as my_host.
        String host = u.getHost();
        if (host == null) {
            // Fall back to parsing the host from the raw authority
            String authority = u.getRawAuthority();
            if (authority != null) {
                // Example: the authority user@my_host:8080 gives group 1 = user@, group 2 =
                // my_host and group 3 = :8080. Any non-digit after the last colon makes the match
                // fail.
                Matcher m = Pattern.compile("^(.*@)?([^:]+)(:\\d+)?$").matcher(authority);
                if (m != null && m.matches())
                    host = m.group(2);
            }
        }

        if (host == null) {
            // Fall back to parsing the host from the full URL string

            String url = u.toString();
            if (url != null) {
                // Expects scheme, then ://, then optional userinfo@, host, optional :port and
                // optional /path. For a string ending in a@my_host:81/x, group 2 is my_host.
                Matcher m = Pattern.compile("^\\w+://([^@/]*@)?([^:/]+)(:\\d+)?(/.*)?$").matcher(url);
                if (m != null && m.matches())
                    host = m.group(2);
            }
        }

        // No usable host was found after both fallbacks, so the URL is reported as invalid and no
        // probe is started.
        if (!ObjUtil.isNotEmpty(host)) {
            uiFactory.showError(getString(R.string.api_server_url_error_invalid, apiUrl));
            return true;
        }

        getString(R.string.api_server_url_checking);
        uiFactory.openSettings(getActivity());

        // The anonymous listeners capture uiFactory and apiUrl. The task calls exactly one of them
        // on the main thread after the request ends, provided that listener is non-null.
        new CheckServerURLTask(getContext(), apiUrl, new CheckServerURLTask.SuccessListener() {
            @Override
            public void onSuccess() {
                applyApiUrlAndRestart(uiFactory);
            }
        }, new CheckServerURLTask.ErrorListener() {
            @Override
            public void onError() {
                showUnreachableError(uiFactory, apiUrl);
            }
        }).execute();

        return true;
    }

    /**
     * Probes a URL with one request on AsyncTask's background thread and reports only whether an
     * exception occurred. Any HTTP status, including 404 or 500, counts as success. The result
     * reaches the listeners through a Handler post, so a listener runs in a later main-loop turn
     * than onPostExecute.
     */
    public static class CheckServerURLTask extends AsyncTask<String, Void, Void> {
        public interface SuccessListener {
            void onSuccess();
        }

        public interface ErrorListener {
            void onError();
        }

        /**
         * Used only to reach the main looper in onPostExecute.
         */
        private final Context context;
        private final String apiUrl;
        SuccessListener successListener;
        ErrorListener errorListener;

        /**
         * Set by doInBackground when the request throws; a non-null value selects the error
         * listener in onPostExecute.
         */
        Exception exception;

        public CheckServerURLTask(Context context,
                                  String apiUrl,
                                  SuccessListener successListener,
                                  ErrorListener errorListener) {
            super();

            this.context = context;
            this.apiUrl = apiUrl;
            this.successListener = successListener;
            this.errorListener = errorListener;
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                // params is ignored and the URL comes from the constructor. A new OkHttpClient
                // with default settings is built for each probe.
                final OkHttpClient client = new OkHttpClient.Builder().build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(apiUrl);
                // execute() blocks this background thread. The body is never read, so the response
                // is closed at once to release the connection. A malformed URL makes url() throw
                // IllegalArgumentException, which the catch stores like a network failure.
                client.newCall(requestBuilder.build()).execute().close();
            } catch (Exception ex) {
                this.exception = ex;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Context must be available
            super.onPostExecute(aVoid);

            // onPostExecute already runs on the main thread, so posting to a main-looper Handler
            // only defers the listener call.
            Handler handler = new Handler(context.getMainLooper());
            // If the listener for the outcome is null, nothing is posted; the other listener is
            // never called in its place.
            if (exception != null) {
                if (errorListener != null)
                    handler.post(new CheckServerUrlResultRunnable(this, 0));
            } else {
                if (successListener != null)
                    handler.post(new CheckServerUrlResultRunnable(this, 1));
            }
        }

        /**
         * Reached from CheckServerUrlResultRunnable only through the static forwarders below. The
         * runnable is posted only when the matching listener is non-null.
         */
        private void notifySuccess() {
            successListener.onSuccess();
        }

        private void notifyError() {
            errorListener.onError();
        }

        /**
         * Static entry points that give CheckServerUrlResultRunnable access to the private notify
         * methods.
         */
        public static void forwardOnError(CheckServerURLTask task) {
            task.notifyError();
        }

        public static void forwardOnSuccess(CheckServerURLTask task) {
            task.notifySuccess();
        }
    }

    public String getApiServerUrl() {
        final String urlFormat = apiServerSslPreferenceCheckBox.isChecked() ? "https://%s" : "http://%s";
        return String.format(urlFormat, getBaseApiServerUrl());
    }

    /**
     * Custom text such as " srv :8443 " is trimmed and all inner whitespace removed, giving
     * srv:8443. The custom text is used only while the custom-URL box is checked; otherwise the
     * list's stored value is returned. The method relies on fields set by findPreferences.
     */
    public String getBaseApiServerUrl() {
        String curSelection = apiServerUrlPreferenceList.getValue();
        String customUrl = apiServerCustomUrlPreferenceText.getText().trim().replaceAll("\\s+", "");

        return apiServerUseCustomUrlPreferenceCheckBox.isChecked() ? customUrl : curSelection;
    }

    /**
     * Click handler for the send-logs preference, reached for every $kind other than 2 in
     * onPreferenceClick. Returning true marks the click handled.
     */
    private boolean sendLogsFromPreference(Preference preference) {
        sendLogs();
        return true;
    }

    private void updateApiServersEntries() {
        String[] brandEntries = getResources().getStringArray(R.array.brand_api_server_url_labels);
        String[] qaEntries = getResources().getStringArray(R.array.qa_api_server_url_labels);

        List<String> allEntries = new ArrayList<String>();
        Collections.addAll(allEntries, brandEntries);
        Collections.addAll(allEntries, qaEntries);

        apiServerUrlPreferenceList.setEntries(allEntries.toArray(new String[allEntries.size()]));
    }

    private void updateApiServersEntryValues() {
        String[] brandValues = getResources().getStringArray(R.array.brand_api_server_url_values);
        String[] qaValues = getResources().getStringArray(R.array.qa_api_server_url_values);

        List<String> allValues = new ArrayList<String>();
        Collections.addAll(allValues, brandValues);
        Collections.addAll(allValues, qaValues);

        apiServerUrlPreferenceList.setEntryValues(allValues.toArray(new String[allValues.size()]));
    }

    /**
     * Keys must match those in R.xml.settings, and a missing key yields null for its field. The
     * casts fix the preference type expected for each key, so changing a preference's type in the
     * XML makes the cast here throw.
     */
    private void findPreferences() {
        versionPreference = findPreference("app_version_pref");
        sessionIdPreference = findPreference("app_jsessionid");
        appUrlPreference = findPreference("app_url");

        appPreferences = (PreferenceCategory) findPreference("app_pref");
        apiServerUrlPreferenceList = (ListPreference) findPreference("api_server_url_pref");
        apiServerUseCustomUrlPreferenceCheckBox = (CheckBoxPreference) findPreference("api_server_use_custom_url_pref");
        apiServerSslPreferenceCheckBox = (CheckBoxPreference) findPreference("api_server_ssl");
        apiServerCustomUrlPreferenceText = (EditTextPreference) findPreference("api_server_custom_url_pref");
        apiServerUrlApplyButton = findPreference("api_server_url_apply");
        sendRequestLogs = findPreference("send_request_logs");
        resSyncData = findPreference("app_res_data");
    }

    /**
     * Shares the request log file via a send intent.
     */
    public void sendLogs() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        DebugRequestLogger.getInstance();
        final Context context = getContext();
        // FileProvider resolves the authority string against a provider declared in the manifest
        // and returns a content URI, not a raw file path.
        final Uri uri = FileProvider.getUriForFile(context,
                context.getString(R.string.app_file_provider_authority), new File((String) null));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Static entry points that let SettingsPreferenceListener reach the private handlers. Each
     * passes its arguments straight through and returns the handler's result.
     */
    public static boolean forwardUseCustomUrlChange(SettingsPageFragment fragment, Preference preference, Serializable newValue) {
        return fragment.setCustomUrlEnabled(preference, newValue);
    }

    public static void forwardApplyApiUrl(SettingsPageFragment fragment, ApplicationDisplayFactory displayFactory) {
        fragment.applyApiUrlAndRestart(displayFactory);
    }

    public static boolean forwardServerListChange(SettingsPageFragment fragment, Preference preference, Serializable newValue) {
        return fragment.uncheckCustomUrl(preference, newValue);
    }

    public static void forwardUnreachableError(SettingsPageFragment fragment, ApplicationDisplayFactory displayFactory, String s) {
        fragment.showUnreachableError(displayFactory, s);
    }

    public static boolean forwardSendLogs(SettingsPageFragment fragment, Preference preference) {
        return fragment.sendLogsFromPreference(preference);
    }

    public static boolean forwardCheckApiUrl(SettingsPageFragment fragment, Preference preference) {
        return fragment.checkApiUrl(preference);
    }
}
