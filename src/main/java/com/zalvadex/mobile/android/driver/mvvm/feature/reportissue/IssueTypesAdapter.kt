/*
 * Labels each IssueType with the string resource named issue_type_ plus its toString, found by
 * name at runtime; an unmatched name yields id 0, which getString rejects.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter
import com.zalvadex.mobile.core.model.api.enums.IssueType

class IssueTypesAdapter(private val activity: ReportIssuePageActivity) : TextFormatSpinnerItemAdapter<IssueType>(activity) {
    override fun getText(t: IssueType): String = activity.resources.getString(activity.resources.getIdentifier(
            "issue_type_%s".format(t), "string",
            activity.packageName));
}
