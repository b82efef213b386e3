/*
 * Shows a registration screen whose link button opens an external web page in whatever app handles
 * ACTION_VIEW. A click goes to onLinkClick, which maps the clicked view's id to a web address and
 * passes it to viewUrl.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvadex.mobile.android.esb.driver.R;

public class RegWithLinksActivity extends AppCompatActivity {

    private void openInternalRegistration() {
        Intent intent = new Intent(getApplicationContext(), RegisterPageActivity.class);

        startActivity(intent);
    }

    /**
     * Parses the text into a Uri and asks the system to view it, so any app that handles the
     * scheme may open it.
     */
    private void viewUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reg_with_links);

        // Wires the link button's click to onLinkClick; it must follow setContentView so the
        // button exists.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        setTitle(R.string.activity_reg_with_links_title);
    }

    @OnClick(R.id.btn_link_nissan)
    public void onLinkClick(View view) {
        String url = null;

        // Only the one link button maps to an address; any other id leaves url null and nothing
        // opens.
        switch (view.getId()) {

            case R.id.btn_link_nissan:
                url = "https://www.partner-network.example";
                break;

        }

        if (url != null) {
            viewUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //This is for the "up" button in the app bar
            case android.R.id.home:
                // The up arrow acts as back and the event is consumed; other items go to the
                // superclass.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
