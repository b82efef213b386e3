/*
 * Page event that carries a nullable site charging queue status.
 */
package com.zalvadex.mobile.driver.core.event.page

import com.zalvadex.mobile.core.event.PageEvent
import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto

class QueuePageEvent(val queueStatus: SiteChargingQueueStatusDto?) : PageEvent<Any>()
