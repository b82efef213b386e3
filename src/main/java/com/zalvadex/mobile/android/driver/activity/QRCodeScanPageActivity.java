/*
 * Scans QR codes with the camera and turns each one into either a coupon value for the caller or a
 * station lookup started through the station service. onCreate picks one of two listeners and
 * hands it to the reader view: CouponQrScanner when the launching intent carries the
 * COUPON_REQUEST extra, StationQrScanner otherwise. Both listeners report through the shared
 * OnQrResult callback. That callback either shows an error and keeps scanning, or sets the result
 * when it is given data and then finishes the activity. Injection must run before the listener is
 * built because the station path needs both service locators.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.esb.driver.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.inject.Inject;

public class QRCodeScanPageActivity extends InjectedActivity {

    private static final String TAG = QRCodeScanPageActivity.class.getSimpleName();

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    @BindView(R.id.activity_qrcode_reader_view)
    public QRCodeReaderView qrCodeReaderView;

    /**
     * Holds the listener chosen in onCreate; it keeps its own duplicate and finished state, so one
     * instance serves the whole scan session.
     */
    QRCodeReaderView.OnQRCodeReadListener qrCodeReadListener;

    /**
     * Starts true to match camera id 0 set at the end of onCreate, and flips after each switch.
     */
    boolean usingBackCamera = true;


    /**
     * Only the presence of COUPON_REQUEST is checked in onCreate, so the boolean value stored here
     * does not matter.
     */
    public static Intent getCouponIntent(Context context) {
        Intent result = new Intent(context, QRCodeScanPageActivity.class);
        result.putExtra(CouponQrScanner.COUPON_REQUEST, true);
        return result;
    }

    /**
     * Returns null when the returned intent carries no COUPON_KEY extra.
     */
    public static String getResult(Intent intent) {
        return intent.getStringExtra(CouponQrScanner.COUPON_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops before injection and view setup when the inherited check asks to abort, so nothing
        // below may assume full creation in that case.
        if (shouldAbortCreation()) {
            return;
        }

        component().inject(this);

        setContentView(R.layout.activity_qrcode_scan_page);

        // Views must be bound here so qrCodeReaderView is set before the listener is attached
        // below.
        injectViews();

        setTitle(R.string.qr_code_scan_title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (getIntent().hasExtra(CouponQrScanner.COUPON_REQUEST)) {
            qrCodeReadListener = new CouponQrScanner(onQrResult);
        } else {
            qrCodeReadListener = new StationQrScanner(systemServiceLocator, applicationServiceLocator, onQrResult);
        }

        qrCodeReaderView.setOnQRCodeReadListener(qrCodeReadListener);

        qrCodeReaderView.setPreviewCameraId(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qrCodeReaderView = null;
        systemServiceLocator = null;
        applicationServiceLocator = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //This is for the "up" button in the app bar
            case android.R.id.home:
                // Treats the up arrow like the back key and consumes the event; every other item
                // falls through to the superclass.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        // The scanner opens without a logged-in user; the station path checks login itself when
        // deciding whether to auto start.
        return false;
    }

    @OnClick(R.id.activity_qrcode_switch_camera)
    public void onSwitchCameraClick() {
        // The preview is stopped before the camera id changes and restarted after it, so the new
        // id takes effect.
        qrCodeReaderView.stopCamera();
        qrCodeReaderView.setVisibility(View.GONE);

        if (usingBackCamera) {
            qrCodeReaderView.setPreviewCameraId(1);
        } else {
            qrCodeReaderView.setPreviewCameraId(0);
        }

        qrCodeReaderView.startCamera();
        qrCodeReaderView.setVisibility(View.VISIBLE);

        // Flipped last so the flag names the camera that was just started.
        usingBackCamera = !usingBackCamera;
    }

    /**
     * Created during construction, before onCreate, so it is ready when the listeners are built
     * there; onError leaves the activity open so the user can scan again.
     */
    OnQrResult onQrResult = new OnQrResult() {
        @Override
        public void onError(int messageRes) {
            systemServiceLocator.getApplicationDisplayFactory().showError(getString(messageRes));
        }

        @Override
        public void onResult(Intent data) {
            // A null intent, as sent by StationQrScanner, finishes without setting a result, so
            // the caller gets the default canceled code.
            if (data != null) {
                setResult(RESULT_OK, data);
            }

            finish();
        }
    };

    /**
     * Parses a scanned query string into a station and an optional socket and asks the station
     * service to open them. For example "stationIdentityKey=S1&socketIdentityKey=K2" is read
     * through the identity keys, while "stationCaption=A1" opens station A1 by caption.
     */
    public static class StationQrScanner implements QRCodeReaderView.OnQRCodeReadListener {

        public static final String STATION_CAPTION = "stationCaption";
        public static final String STATION_KEY = "stationIdentityKey";
        public static final String CHARGER_KEY = "chargerIdentityKey";
        public static final String SOCKET_CAPTION = "socketCaption";
        public static final String SOCKET_KEY = "socketIdentityKey";
        public static final String CONNECTOR_KEY = "connectorIdentityKey";

        /**
         * A repeated identical read is ignored, so one code held before the camera is processed
         * once and its error is shown once.
         */
        String lastScannedResult;
        /**
         * Set after a successful lookup so later frames are ignored while the activity finishes.
         */
        private boolean sessionIsOver = false;
        public AndroidSystemServiceLocator systemServiceLocator;
        public AndroidDriverApplicationServiceLocator applicationServiceLocator;
        OnQrResult onQrResult;

        public StationQrScanner(AndroidSystemServiceLocator systemServiceLocator, AndroidDriverApplicationServiceLocator applicationServiceLocator, OnQrResult onQrResult) {
            this.systemServiceLocator = systemServiceLocator;
            this.applicationServiceLocator = applicationServiceLocator;
            this.onQrResult = onQrResult;
        }

        /**
         * True when STATION_KEY or CHARGER_KEY is present. Uri.getQueryParameter throws
         * UnsupportedOperationException on an opaque URI; that exception is caught here and
         * reported as false.
         */
        public boolean hasQrIdentity(Uri data) {
            try {
                if (data.getQueryParameter(STATION_KEY) != null || data.getQueryParameter(CHARGER_KEY) != null) {
                    return true;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public void onQRCodeRead(String text, PointF[] points) {
            // Null text and a repeat of the last text are skipped; a different text after a failed
            // one is tried again.
            if (text != null && (lastScannedResult == null || !lastScannedResult.equals(text))) {
                if (sessionIsOver) {
                    return;
                }

                lastScannedResult = text;

                UrlQuerySanitizer gfg = new UrlQuerySanitizer();

                gfg.parseUrl(text);

                // Prefix plain parameter lists so they parse as a query string
                if (!text.contains("?")) {
                    text = "?" + text;
                }

                // For example "stationCaption=A1&socketCaption=2" becomes
                // "?stationCaption=A1&socketCaption=2", and both values can then be read.
                Uri data = Uri.parse(text);

                boolean hasQrIdentity;
                String stationParam;

                try {
                    hasQrIdentity = hasQrIdentity(data);

                    // Identity codes read STATION_KEY and SOCKET_KEY; other codes use the caption
                    // names for both.
                    stationParam = hasQrIdentity ? STATION_KEY : STATION_CAPTION;
                } catch (UnsupportedOperationException uoe) {
                    onQrResult.onError(R.string.qr_code_scan_invalid);
                    return;
                }

                String station = optParam(data, stationParam);

                String socketParam = hasQrIdentity ? SOCKET_KEY : SOCKET_CAPTION;

                String socket = optParam(data, socketParam);

                // An identity code without STATION_KEY falls back to the charger and connector
                // pair, replacing any socket already read.
                if (hasQrIdentity && station == null) {
                    station = optParam(data, CHARGER_KEY);
                    socket = optParam(data, CONNECTOR_KEY);
                }

                boolean result = processQr(station, socket, hasQrIdentity);

                // Success ends the session and finishes with no result data; failure shows the
                // invalid-code message and keeps scanning.
                if (result) {
                    sessionIsOver = true;
                    onQrResult.onResult(null);
                } else {
                    onQrResult.onError(R.string.qr_code_scan_invalid);
                }
            }
        }

        /**
         * Returns the named query value run through URLDecoder with UTF-8, so "A+1" yields "A 1".
         * A missing key gives null, and any RuntimeException from parsing or decoding is caught
         * and also gives null.
         */
        public String optParam(Uri data, String key) {
            String result = null;

            try {
                result = data.getQueryParameter(key);

                if (result != null) {
                    result = URLDecoder.decode(result, "UTF-8");
                }
            } catch (UnsupportedEncodingException | RuntimeException e) {
                e.printStackTrace();
                result = null;
            }

            return result;
        }

        /**
         * Returns false only when station is null; every other case starts a lookup and returns
         * true. autoStart holds only for a logged-out user in workplace mode.
         */
        public boolean processQr(String station, String socket, boolean qrIdentity) {
            boolean result = false;

            if (station == null) {
                return result;
            }

            boolean autoStart = (!systemServiceLocator.getAuthenticationService().isLoggedIn() && applicationServiceLocator.getConfigurationManager().isAppWorkplaceMode());

            OldStationService stationService = applicationServiceLocator.getStationService();

            if (qrIdentity) {
                // For identity codes, auto start is requested only when a socket was also found.
                stationService.findStationByIdentityKey(station, socket, socket != null && autoStart);
                result = true;
            } else if (socket != null) {
                if (autoStart) {
                    stationService.openStationSocketByCaptionAndAutoStart(station, socket);
                } else {
                    stationService.openStationSocketByCaption(station, socket);
                }

                result = true;
            } else {
                stationService.openStationByCaption(station);

                result = true;
            }

            return result;
        }
    }

    /**
     * Expects "COUPON_KEY:value". For example "zalvadex-coupon:ABC123" returns "ABC123".
     */
    public static class CouponQrScanner implements QRCodeReaderView.OnQRCodeReadListener {

        public static final String COUPON_KEY = "zalvadex-coupon";
        public static final String COUPON_REQUEST = "coupon_request";

        String lastScannedResult;

        private boolean sessionIsOver = false;
        OnQrResult onQrResult;

        public CouponQrScanner(OnQrResult onQrResult) {
            this.onQrResult = onQrResult;
        }

        @Override
        public void onQRCodeRead(String qrCodeString, PointF[] points) {
            if (qrCodeString != null && (lastScannedResult == null || !lastScannedResult.equals(qrCodeString))) {
                if (sessionIsOver) {
                    return;
                }

                lastScannedResult = qrCodeString;

                // Texts that contain COUPON_KEY nowhere are rejected before splitting.
                if (!qrCodeString.contains(COUPON_KEY)) {
                    onQrResult.onError(R.string.qr_code_scan_invalid);
                    return;
                }

                String[] split = qrCodeString.split(":");

                // Exactly one colon is needed. "key:A:B" splits into three parts and "key:" into
                // one, because split drops trailing empty strings, and both cases fall through to
                // the error below.
                if (split.length == 2) {
                    String value = split[1];

                    if (value != null && !value.isEmpty()) {
                        Intent data = new Intent();

                        data.putExtra(COUPON_KEY, split[1]);

                        sessionIsOver = true;

                        onQrResult.onResult(data);
                        return;
                    }
                }

                onQrResult.onError(R.string.qr_code_scan_invalid);
            }
        }
    }

    /**
     * Shared by both scanners: onError takes a string resource id for the message, and onResult
     * takes the data to return or null.
     */
    public interface OnQrResult {
        void onError(@StringRes int messageRes);

        void onResult(Intent data);
    }
}
