/*
 * Shows terms of use in a WebView and records the driver's agreement. The document comes from a
 * URL passed in the intent or saved state. A URL whose text after its last dot is "pdf" is loaded
 * through an embedded viewer, while other URLs load directly. With no URL, a raw HTML resource
 * bundled in the app is shown. The agree button stores the agreement in driver preferences and
 * goes back, the same way the up arrow does. The URL is saved across recreation, and references
 * are dropped in onDestroy.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class AgreementPageActivity extends InjectedActivity
{
   /**
    * Extra key for the document URL; onSaveInstanceState writes the same literal, so a restored
    * page finds the URL again.
    */
   public static final String KEY_URL = "agreement_url";

   private static final String TAG = "AgreementPageActivity";
   @BindView(R.id.activity_agreement_page_agree_button)
   public Button agreementButton;
   @Inject
   public AndroidSystemServiceLocator systemServiceLocator;
   @Inject
   public AndroidDriverApplicationServiceLocator applicationServiceLocator;
   @BindView(R.id.activity_agreement_page_agree_web_view)
   public WebView agreementView;
   private String url;

   @Override
   public void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      if( shouldAbortCreation() )
      {
         return;
      }

      component().inject( this );
      setContentView( R.layout.activity_agreement_page );
      injectViews();

      final DriverPreferencesService driverPreferencesService = applicationServiceLocator.getDriverPreferencesService();
      setTitle( R.string.agreement_title );
      getSupportActionBar().setDisplayHomeAsUpEnabled( true );
      getSupportActionBar().setDisplayShowHomeEnabled( true );

      agreementView.setWebViewClient( new WebViewClient() );
      // Read from the intent or from the saved state through ActivityUtil; null or empty selects
      // the bundled document.
      url = ActivityUtil.getStringExtra( getIntent(), savedInstanceState,KEY_URL );
      if ( this.url != null && !this.url.isEmpty() ) {
         if ( this.url.contains(".") && this.url.lastIndexOf(".") < this.url.length() - 1 ) {
            String _url = this.url;
            if (_url.substring( this.url.lastIndexOf( "." ) + 1 ).equalsIgnoreCase( "pdf" ) ) {
               // PDF documents are shown through an embedded online viewer
               try {
                  // JavaScript is turned on only on the PDF path, for the viewer page; direct URLs
                  // and bundled HTML load with the WebView defaults.
                  agreementView.getSettings().setJavaScriptEnabled(true);
                  // The document URL is encoded, so its own query characters stay inside the
                  // single url parameter.
                  agreementView.loadUrl( "https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode( this.url, "utf-8" ) );
               } catch ( UnsupportedEncodingException e ) {
                  e.printStackTrace();
               }
            } else {
               agreementView.loadUrl(this.url);
            }
         } else {
            agreementView.loadUrl(this.url);
         }
      } else {
         String data = FileUtils.readRawResource( R.raw.agreement, this );
         // Passing null as the encoding leaves the choice to the WebView's loadData default for
         // this HTML string.
         agreementView.loadData( data, "text/html", null );
      }

      // Agreement is stored before leaving, so the flag is already set when the previous screen
      // resumes.
      agreementButton.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick( View v )
         {
            driverPreferencesService.setAgreeToTerms( true );
            AgreementPageActivity.this.onBackPressed();
         }
      } );

   }

   @Override
   public boolean onOptionsItemSelected( MenuItem item )
   {
      switch( item.getItemId() )
      {
         // The up arrow enabled in onCreate behaves exactly like the back button.
         case android.R.id.home:
            onBackPressed();
            return true;
         default:
            return super.onOptionsItemSelected( item );
      }

   }

   @Override
   public boolean requiresLoggedInAuthentication()
   {
      return false;
   }

   /**
    * References are nulled only after super.onDestroy has run.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      this.url = null;
      this.agreementView = null;
      this.agreementButton = null;
      this.systemServiceLocator = null;
      this.applicationServiceLocator = null;
   };

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState( outState );
      // Only a non-null URL is saved; without one, a recreated page shows the bundled document
      // again.
      if ( this.url != null ) {
         outState.putString( "agreement_url", this.url );
      }
   }
}
