/*
 * Runs the driver's charging-queue flow for one site by swapping screen fragments into the
 * window's content area. onCreate reads the site id and the requested screen from the intent that
 * getIntent builds, then takes one of two paths. The join path checks the queue through
 * QueueService, asks this page's own AndroidSiteInBoundsPagingService for the site, and shows the
 * join screen when that service's event comes back. The status path fetches the queue state and
 * shows it. The queue position then chooses between the waiting screen and the success screen, and
 * server push messages make that choice again.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.fragment.queue.ErrorQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.JoinQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.StatusQueueFragment
import com.zalvadex.mobile.android.driver.fragment.queue.SuccessQueueFragment
import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsPagingService
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.JoinQueueResponse
import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.message.SiteChargingQueueUpdateMessage
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.driver.core.event.service.InRadiusServiceEvent
import com.zalvadex.mobile.driver.core.model.InRadiusServiceEventType
import com.zalvadex.mobile.driver.core.service.QueueService
import javax.inject.Inject
import net.engio.mbassy.listener.Handler

class QueueActivity : ApiAwareActionBarActivity() {

    /**
     * Filled by the inject call in onCreate, which must run before either start path uses it.
     */
    @Inject
    lateinit var queueService: QueueService
    /**
     * Built in onCreate rather than injected; its serviceId is the value onInRadiusServiceEvent
     * matches against.
     */
    lateinit var socketService: AndroidSiteInBoundsPagingService
    /**
     * A missing intent extra gives -1, not null, so this is null only before onCreate runs.
     */
    var siteId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        ZalvadexApplication.getComponent().inject(this)
        siteId = intent.getLongExtra(KEY_SITE_ID, -1)
        // The locators are nullable, and any null service reaches the constructor as null.
        socketService = AndroidSiteInBoundsPagingService(applicationContext, systemServiceLocator?.eventBus, systemServiceLocator?.apiService, applicationServiceLocator?.driverPreferencesService, systemServiceLocator?.locationService, applicationServiceLocator?.configurationManager, systemServiceLocator?.serviceProviderManager)
        // Tags its events with this page's own id, so onInRadiusServiceEvent can tell them apart.
        socketService.serviceId = toString()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.queue_title, intent.getStringExtra(KEY_SITE_NAME))
        // A missing or unknown screen value, such as the -1 default, starts neither path and
        // leaves the empty frame on screen.
        when (intent.getIntExtra(KEY_INITIAL_SCREEN, -1)) {
            SCREEN_JOIN -> {
                validateJoinSiteChargingQueue()
            }
            SCREEN_STATUS -> {
                findSiteChargingQueue()
            }
            else -> {}
        }
    }

    /**
     * The site fetched by this page's own service: SITE_STATUS_ERROR (its fetch failed) shows the
     * no-chargers error, whichever screen was requested; other pages' map events are not this page's.
     */
    @Handler
    fun onInRadiusServiceEvent(event: InRadiusServiceEvent) {
        if (event.query != socketService.serviceId) return
        // A site update shows the join screen only when the page was opened on SCREEN_JOIN; on the
        // status path the event changes nothing.
        if (event.type == InRadiusServiceEventType.SITE_STATUS_UPDATE) {
            val siteDto = socketService.getItemInRadius(siteId)
            if (intent.getIntExtra(KEY_INITIAL_SCREEN, -1) == SCREEN_JOIN) {
                showJoinQueue(siteDto)
            }
        } else if (event.type == InRadiusServiceEventType.SITE_STATUS_ERROR) {
            val error = getString(R.string.queue_error_no_chargers)
            showQueueError(error)
        }
    }

    /** The server's change of the driver's queue at this site (a socket held for the driver: the offer) shows at once. */
    @Handler
    fun onQueueUpdate(message: SiteChargingQueueUpdateMessage) {
        val queue = message.siteChargingQueue
        // Updates for other sites are dropped. The isFinishing check stops a fragment replacement
        // on a page that is already closing.
        if (message.hasSiteChargingQueue && queue != null && queue.siteId == siteId) runOnUiThread { if (!isFinishing) showQueueStatus(queue) }
    }

    private fun validateJoinSiteChargingQueue() {
        // Success shows nothing yet: it asks the paging service for the site, and the result comes
        // back as an InRadiusServiceEvent handled in onInRadiusServiceEvent.
        val apiCallback = SimpleApiCallback<Any>(baseContext)
                .success { socketService.fetchItemInfoOnMessage(siteId) }
                .error { errorType, _ ->
                    val errorMsg = when (errorType) {
                        ErrorType.UNEXPECTED_ERROR -> getString(R.string.queue_error_no_chargers)
                        else -> getString(R.string.queue_error_no_chargers)
                    }
                    showQueueError(errorMsg)
                }
        queueService.validateJoinSiteChargingQueue(siteId, apiCallback)
    }

    /**
     * Also runs after a successful join, so the driver's new queue state is shown.
     */
    fun findSiteChargingQueue() {
        val apiCallback = SimpleApiCallback<SiteChargingQueueStatusDto>(baseContext)
                .success { response -> showQueueStatus(response) }
        queueService.findSiteChargingQueue(siteId, apiCallback)
    }

    private fun showFragment(fragment: Fragment, args: Bundle?) {
        // Any arguments the fragment already held are overwritten.
        fragment.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        // Each screen replaces the previous one in the same container.
        transaction.replace(android.R.id.content, fragment, null)
        // commit schedules the replacement; it does not run it at once.
        transaction.commit()
    }

    fun showQueueStatus(queue: SiteChargingQueueStatusDto) {
        // positionInQueue must be non-null, because !! throws otherwise. For example, position 3
        // shows the waiting screen, while 0 or any negative value shows the success screen, whose
        // callbacks read matchedStation and matchedSocketId.
        if (queue.positionInQueue!! > 0) {
            showOngoingQueue(queue)
        } else {
            val fragment = SuccessQueueFragment()
            fragment.callback = object : SuccessQueueFragment.QueueSuccessCallback {
                override fun onQueueAccept(queueDto: SiteChargingQueueStatusDto) {
                    // This local siteId shadows the activity's property: the station page opens on
                    // the matched station, and this id or the socket id may be null.
                    val siteId = queueDto.matchedStation?.id
                    val socketId = queueDto.matchedSocketId
                    val apiCallback = SimpleApiCallback<Any>(baseContext)
                            .progress(R.string.common_loading)
                            .success {
                                // The station page opens only after the server accepts, with a
                                // loading progress shown meanwhile; finish keeps the queue page
                                // off the back stack.
                                startActivity(StationSocketPageActivity.makeIntent(baseContext, siteId, socketId, false))
                                finish()
                            }
                    queueService.acceptQueue(apiCallback)
                }

                // Unlike onQueueAccept, this opens the station page with no server call.
                override fun onGoToCharger(queueDto: SiteChargingQueueStatusDto) {
                    val siteId = queueDto.matchedStation?.id
                    val socketId = queueDto.matchedSocketId
                    val intent = StationSocketPageActivity.makeIntent(baseContext, siteId, socketId, false)
                    startActivity(intent)
                    finish()
                }

                override fun onQueueCancel() {
                    cancelQueue()
                }
            }
            val args = Bundle()
            // Each screen gets its data under its own key: "queue" here, "queuedto" for the
            // waiting screen, "site" for the join screen and "error_text" for the error screen.
            args.putSerializable("queue", queue)
            showFragment(fragment, args)
        }
    }

    fun showQueueError(error: String?) {
        val fragment = ErrorQueueFragment()
        val args = Bundle()
        args.putSerializable("error_text", error)
        showFragment(fragment, args)
    }

    private fun showOngoingQueue(queue: SiteChargingQueueStatusDto) {
        val fragment = StatusQueueFragment()
        fragment.cancelCallback = object : StatusQueueFragment.OnQueueCancelCallback {
            override fun onStayInQueue() {
                stayInQueue()
            }

            override fun onQueueCancel() {
                cancelQueue()
            }
        }
        val args = Bundle()
        args.putSerializable("queuedto", queue)
        showFragment(fragment, args)
    }

    private fun showJoinQueue(site: SiteListDataDto) {
        val fragment = JoinQueueFragment()
        fragment.onSocketSelectedCallback = object : JoinQueueFragment.OnSocketSelectedCallback {
            override fun onSocketSelected(socketType: SocketType?) {
                val apiCallback = SimpleApiCallback<JoinQueueResponse>(this@QueueActivity)
                        .success { findSiteChargingQueue() }
                queueService.joinSiteChargingQueue(siteId, socketType, apiCallback)
            }
        }
        val args = Bundle()
        args.putSerializable("site", site)
        showFragment(fragment, args)
    }

    /**
     * Used by both the waiting and success screens. The page asks the paging service to fetch the
     * site again and closes only after the server confirms the leave.
     */
    fun cancelQueue() {
        val apiCallback = SimpleApiCallback<Any>(baseContext)
                .success {
                    socketService.fetchItemInfoOnMessage(siteId)
                    finish()
                }
        queueService.leaveSiteChargingQueue(apiCallback)
    }

    /**
     * Closes the page with no server call, so the driver's place in the queue is unchanged.
     */
    fun stayInQueue() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as back; the base class still receives the item
            // afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    /**
     * Left empty, so changes in API service status leave this page's view as it is.
     */
    override fun updateViewWithApiServiceStatus(apiType: Boolean) {}

    companion object {
        const val KEY_INITIAL_SCREEN = "initial"
        const val KEY_SITE_ID = "site"
        const val KEY_SITE_NAME = "name"
        const val SCREEN_JOIN = 0
        const val SCREEN_STATUS = 1

        /**
         * initialScreen should be SCREEN_JOIN or SCREEN_STATUS; any other value opens a page that
         * stays empty.
         */
        fun getIntent(context: Context, siteId: Long, name: String, initialScreen: Int): Intent {
            val intent = Intent(context.applicationContext, QueueActivity::class.java)
            intent.putExtra(KEY_SITE_ID, siteId)
            intent.putExtra(KEY_SITE_NAME, name)
            intent.putExtra(KEY_INITIAL_SCREEN, initialScreen)
            return intent
        }
    }
}
