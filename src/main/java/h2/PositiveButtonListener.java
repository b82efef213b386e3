package h2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;

/**
 * Positive button of the language dialogs. Case 0 (the restart dialog) saves the new language and
 * starts the app's launcher activity in a fresh task, so every screen is rebuilt in that language.
 */
public final class PositiveButtonListener implements DialogInterface.OnClickListener {

	public final int caseIndex;
	public final LanguageUtil languageUtil;
	public final Context context;
	public final String language;

	public PositiveButtonListener(int caseIndex, LanguageUtil languageUtil, Context context, String language) {
		this.caseIndex = caseIndex;
		this.languageUtil = languageUtil;
		this.context = context;
		this.language = language;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only case 0 exists.
		languageUtil.saveLanguage(language);
		dialog.dismiss();
		Intent restart = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (restart != null) {
			restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(restart);
		}
	}
}
