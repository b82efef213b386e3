/*
 * Builds the challenge screen's views and state in onCreate, taking the challenge from the
 * serialized "challenge" intent extra. The submit and resend click listeners are each given this
 * screen, and the static accessors give them its input field, option views, selection states and
 * progress bar. They can also store the built ChallengeRequest through setChallengeRequest.
 * updateOptions and showProgress switch the views into their sending state.
 */
package com.cardinalcommerce.internal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The challenge screen: shows the challenge from the intent extra "challenge", takes the user's
 * entry and builds the request its buttons send. The static accessors are the ones its listener
 * classes call.
 */
public class ChallengeScreen extends AppCompatActivity {
    public List<SelectOption> options = new ArrayList<>();
    public String selectedValue = "";
    public boolean emptyEntryAllowed;
    public ChallengeRequest challengeRequest;

    private ChallengeResponse challenge;
    private EditText textInput;
    private LinearLayout optionsView;
    private Button submitButton;
    private ProgressBar progress;
    /**
     * Both selection groups start at index -1, meaning nothing is selected.
     */
    private final SelectionState singleSelect = new SelectionState();
    private final SelectionState whitelist = new SelectionState();
    /**
     * The values are joined in list order by getMultiSelectValue.
     */
    private final List<String> multiSelect = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or null extra becomes an empty ChallengeResponse, so later reads of its fields
        // never dereference null.
        challenge = (ChallengeResponse) getIntent().getSerializableExtra("challenge");
        if (challenge == null) {
            challenge = new ChallengeResponse();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        textInput = new EditText(this);
        optionsView = new LinearLayout(this);
        submitButton = new Button(this);
        // Each listener keeps a reference to this screen and reads it through the static accessors
        // below.
        submitButton.setOnClickListener(new ChallengeScreen$6(this));
        Button resendButton = new Button(this);
        resendButton.setOnClickListener(new ChallengeScreen$7(this));
        progress = new ProgressBar(this);
        // The bar starts hidden and only showProgress makes it visible.
        progress.setVisibility(View.GONE);
        for (View view : new View[]{textInput, optionsView, submitButton, resendButton, progress}) {
            root.addView(view);
        }
        setContentView(root);
    }

    static String getUiType(ChallengeScreen screen) {
        // A null uiType is returned as an empty string, so callers always get a non-null value to
        // compare.
        return screen.challenge.uiType == null ? "" : screen.challenge.uiType;
    }

    static EditText getTextInput(ChallengeScreen screen) {
        return screen.textInput;
    }

    static boolean allowsEmptyEntry(ChallengeScreen screen) {
        return screen.emptyEntryAllowed;
    }

    static SelectionState getSingleSelectState(ChallengeScreen screen) {
        return screen.singleSelect;
    }

    static SelectionState getWhitelistState(ChallengeScreen screen) {
        return screen.whitelist;
    }

    static LinearLayout getOptionsView(ChallengeScreen screen) {
        return screen.optionsView;
    }

    /** Locks (or unlocks) the option views while an answer is being sent. */
    static void updateOptions(ChallengeScreen screen, LinearLayout optionsView, boolean locked) {
        // Only direct children are switched. With three option views and locked true, all three
        // are disabled; calling again with false enables them again.
        for (int i = 0; i < optionsView.getChildCount(); i++) {
            optionsView.getChildAt(i).setEnabled(!locked);
        }
    }

    static String getSelectedValue(ChallengeScreen screen) {
        return screen.selectedValue;
    }

    /** The selected values of a multi-select challenge, comma separated. */
    static String getMultiSelectValue(ChallengeScreen screen) {
        // For example, ["01", "03"] gives "01,03".
        return String.join(",", screen.multiSelect);
    }

    static Button getSubmitButton(ChallengeScreen screen) {
        return screen.submitButton;
    }

    static ChallengeResponse getChallengeResponse(ChallengeScreen screen) {
        return screen.challenge;
    }

    static void setChallengeRequest(ChallengeScreen screen, ChallengeRequest request) {
        // The request is kept in a public field, where other code can read it after the listener
        // stores it.
        screen.challengeRequest = request;
    }

    static ProgressBar getProgress(ChallengeScreen screen) {
        return screen.progress;
    }

    /**
     * This makes the passed bar visible, whichever bar the caller hands in.
     */
    static void showProgress(ChallengeScreen screen, ProgressBar progress) {
        progress.setVisibility(View.VISIBLE);
    }
}
