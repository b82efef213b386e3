/*
 * Flips one Boolean flag on a UserRequestedEventDto per click and then re-binds the row, with type
 * choosing the flag: 0 is isEmail, 1 is isSms and any other value is isCellApp. The dto is changed
 * in place before being passed on.
 */
package app.notifications

import android.view.View
import com.zalvadex.mobile.android.driver.databinding.ItemUserRequestedEventBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.UserRequestedEventItemCellAdapter
import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto
import com.zalvadex.mobile.core.util.ObjUtil

class UserRequestedEventClickListener(
    val dto: UserRequestedEventDto,
    val adapter: UserRequestedEventItemCellAdapter,
    val binding: ItemUserRequestedEventBinding,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // A flag for which ObjUtil.isTrue returns false becomes true, so repeated clicks
                // alternate it.
                dto.isEmail = !ObjUtil.isTrue(dto.isEmail)
                // Each branch calls the static bindRequestedEvent with the same binding and the
                // already-changed dto.
                UserRequestedEventItemCellAdapter.bindRequestedEvent(binding, dto)
            }
            1 -> {
                dto.isSms = !ObjUtil.isTrue(dto.isSms)
                UserRequestedEventItemCellAdapter.bindRequestedEvent(binding, dto)
            }
            else -> {
                dto.isCellApp = !ObjUtil.isTrue(dto.isCellApp)
                UserRequestedEventItemCellAdapter.bindRequestedEvent(binding, dto)
            }
        }
    }
}
