/*
 * Binds each requested event to a row with email, SMS and cell icons. Whether each icon is shown
 * depends on the adapter-wide flags, and its tint depends on that event's own flags. A tap flips
 * the matching flag on the event object and recolours only that row through bindRequestedEvent,
 * without notifying the adapter. The activity fills items and calls notifyDataSetChanged itself.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import com.zalvadex.mobile.android.core.utils.toVisibility
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.databinding.ItemUserRequestedEventBinding
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto

class UserRequestedEventItemCellAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list instance for the adapter's whole life; the activity changes its contents
     * rather than replacing it.
     */
    val items: ArrayList<UserRequestedEventDto> = ArrayList<UserRequestedEventDto>()

    /**
     * All three channel flags default to true, so every icon shows until the activity sets them.
     */
    var emailNotificationsEnabled: Boolean = true

    var smsNotificationsEnabled: Boolean = true

    var cellNotificationsEnabled: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemUserRequestedEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotifyEventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds, since onCreateViewHolder only ever creates NotifyEventViewHolder
        // and there is a single view type.
        val viewHolder = holder as NotifyEventViewHolder
        val item = items[position]

        val binding = viewHolder.binding

        binding.emailImage.visibility = emailNotificationsEnabled.toVisibility()
        binding.cellImage.visibility = cellNotificationsEnabled.toVisibility()
        binding.smsImage.visibility = smsNotificationsEnabled.toVisibility()

        // Listeners are set again on every bind so that a recycled row acts on the item now at its
        // position, not the one it showed before.
        binding.emailImage.setOnClickListener {
            // Comparing against true makes null count as off, so null or false becomes true and
            // true becomes false.
            item.isEmail = item.isEmail != true
            Companion.bindRequestedEvent(binding, item)
        }
        binding.smsImage.setOnClickListener {
            item.isSms = item.isSms != true
            Companion.bindRequestedEvent(binding, item)
        }
        binding.cellImage.setOnClickListener {
            item.isCellApp = item.isCellApp != true
            Companion.bindRequestedEvent(binding, item)
        }
        
        // Applies the tints and title for the item's current flags after the listeners are set.
        Companion.bindRequestedEvent(binding, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class NotifyEventViewHolder(val binding: ItemUserRequestedEventBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    companion object {

        fun bindRequestedEvent(
            binding: ItemUserRequestedEventBinding,
            requestedEvent: UserRequestedEventDto
        ) {
            // The active colour is read from resources on each call, using the row's own context.
            val activeColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.notifications_button_color)
            // tint for channels that are switched off (#D1D1D1)
            val defaultColor = -0x2e2e2f
            // Only an explicit true counts as on; null and false both get the default tint.
            val emailColor = if (requestedEvent.isEmail == true) {
                activeColor
            } else {
                defaultColor
            }
            binding.emailImage.setColorFilter(emailColor, PorterDuff.Mode.SRC_IN)

            val smsColor = if (requestedEvent.isSms == true) {
                activeColor
            } else {
                defaultColor
            }
            binding.smsImage.setColorFilter(smsColor, PorterDuff.Mode.SRC_IN)

            val cellColor = if (requestedEvent.isCellApp == true) {
                activeColor
            } else {
                defaultColor
            }
            binding.cellImage.setColorFilter(cellColor, PorterDuff.Mode.SRC_IN)

            // The row title is the localized name of the event's stationEventType.
            val title = EnumUtil.getLocalizedName(
                binding.getRoot().getContext(),
                requestedEvent.stationEventType
            )
            binding.eventTextView.setText(title)
        }
    }
}

/**
 * True makes the icon VISIBLE and false makes it GONE, so a hidden icon takes up no space in the
 * layout.
 */
fun ImageView.setIconVisible(hasNotification: Boolean) {
    if (hasNotification) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}
