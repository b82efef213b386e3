package com.cardinalcommerce.a;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The native challenge view: a text field, submit and resend buttons, two expandable help
 * sections and a progress view. The intent extra "uiType" holds the challenge type ("01" text).
 * The static accessors are the ones its listener classes call.
 */
public class NativeChallengeScreen extends AppCompatActivity {
    // Counters mixed by the listener classes.
    public static int counter;
    public static int index = 1;
    // The context used to look up the input method manager.
    public Reference<Context> contextReference;

    private String uiType;
    private EditText input;
    private SubmitButton submit;
    private TextView resend;
    private TextView whyHeader;
    private TextView whySection;
    private TextView helpHeader;
    private TextView helpSection;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextReference = new WeakReference<>(this);
        uiType = getIntent().getStringExtra("uiType") == null ? "" : getIntent().getStringExtra("uiType");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setOnFocusChangeListener(new NativeChallengeScreen$4(this));
        submit = new SubmitButton(this);
        resend = new TextView(this);
        TextView cancel = new TextView(this);
        cancel.setOnClickListener(new NativeChallengeScreen$10(this));
        whyHeader = new TextView(this);
        whySection = new TextView(this);
        whySection.setVisibility(View.GONE);
        whyHeader.setOnClickListener(new NativeChallengeScreen$1(this));
        helpHeader = new TextView(this);
        helpSection = new TextView(this);
        helpSection.setVisibility(View.GONE);
        helpHeader.setOnClickListener(new NativeChallengeScreen$3(this));
        progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        for (View view : new View[]{cancel, input, submit, resend, whyHeader, whySection, helpHeader, helpSection, progress}) {
            root.addView(view);
        }
        setContentView(root);
    }

    /** Blocks the view while a request runs. */
    public final void showBusy() {
        runOnUiThread(new NativeChallengeScreen$15(this));
    }

    /** Unblocks the view when a request has ended. */
    public final void hideBusy() {
        runOnUiThread(new NativeChallengeScreen$14(this));
    }

    static EditText getInput(NativeChallengeScreen view) {
        return view.input;
    }

    static TextView getHelpSection(NativeChallengeScreen view) {
        return view.helpSection;
    }

    static void close(NativeChallengeScreen view) {
        view.finish();
    }

    static SubmitButton getSubmitButton(NativeChallengeScreen view) {
        return view.submit;
    }

    static String getUiType(NativeChallengeScreen view) {
        return view.uiType;
    }

    static TextView getResendButton(NativeChallengeScreen view) {
        return view.resend;
    }

    static TextView getHelpHeader(NativeChallengeScreen view) {
        return view.helpHeader;
    }

    static TextView getWhySection(NativeChallengeScreen view) {
        return view.whySection;
    }

    static ProgressBar getProgress(NativeChallengeScreen view) {
        return view.progress;
    }

    static TextView getWhyHeader(NativeChallengeScreen view) {
        return view.whyHeader;
    }

    /** Whether this challenge type has a submit button (every type but "04", out-of-band). */
    static boolean hasSubmitButton(NativeChallengeScreen view) {
        return !"04".equals(view.uiType);
    }
}
