/*
 * Sets up a bottom sheet dialog as it appears. For kind 0 it finds the sheet's frame by the
 * Material design_bottom_sheet id, stretches the frame to the full parent height, turns off
 * dragging and opens the sheet expanded.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.stripe.android.R

// Any other kind does nothing: OTPPersonDialog keeps its own show listener.
class DialogShowListener(private val dialog: Dialog, private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> {
                // Kind 0 needs a BottomSheetDialog, and any other Dialog throws ClassCastException
                // here. If the frame is not found, every later step is skipped.
                val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val bottomSheetParams = bottomSheetInternal?.layoutParams
                val bottomSheetBehavior = if (bottomSheetInternal != null) BottomSheetBehavior.from(bottomSheetInternal) else null
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.isDraggable = false
                }
                if (bottomSheetParams != null) {
                    bottomSheetParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                if (bottomSheetInternal != null) {
                    // Setting the params back on the frame is what requests a new layout with the
                    // MATCH_PARENT height.
                    bottomSheetInternal.setLayoutParams(bottomSheetParams)
                }
                bottomSheetBehavior?.let { BottomSheetBehavior.STATE_EXPANDED }?.let { bottomSheetBehavior.setState(it) }
            }
        }
    }
}
