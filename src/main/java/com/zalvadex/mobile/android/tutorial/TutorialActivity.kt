/*
 * Shows a two-row tutorial: an image pager built from the tutor_top_layouts array and a text pager
 * built from the paired tutor_titles and tutor_texts arrays, both driven by one TutorSyncLayout so
 * that a swipe moves them together. Only the image pager drives the dot indicator and the action
 * button label. The button either skips both pagers to their last page or runs ActionClickListener
 * and finishes. TutorialAdapter turns each TutorPageDto into a TutorPage holder by view type.
 */
package com.zalvadex.mobile.android.tutorial

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.click.ActionClickListener

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R

import me.relex.circleindicator.CircleIndicator3

@SuppressLint("Registered")
class TutorialActivity : ApiAwareActionBarActivity() {

    companion object {
        /**
         * View type for text pages; any other value makes the adapter create an image page.
         */
        const val TEXT_VIEW_TYPE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.tutor_activity)

        val pager = findViewById<ViewPager2>(R.id.image_slider)!!

        val textSlider = findViewById<ViewPager2>(R.id.text_slider)!!

        val pages = ArrayList<TutorPageDto>()
        val layouts = resources.obtainTypedArray(R.array.tutor_top_layouts)
        for (i in 0 until layouts.length()) {
            // View type 1 differs from TEXT_VIEW_TYPE, so these become image pages.
            val dto = TutorPageDto(1)
            dto.layoutResId = layouts.getResourceId(i, 0)
            pages.add(dto)
        }
        // The typed arrays are recycled once their ids have been copied into the DTOs.
        layouts.recycle()
        pager.adapter = TutorialAdapter(pages)

        val textPages = ArrayList<TutorPageDto>()
        val titles = resources.obtainTypedArray(R.array.tutor_titles)
        val texts = resources.obtainTypedArray(R.array.tutor_texts)
        // Titles and texts are paired by index, and the length of the title array sets the page
        // count.
        for (i in 0 until titles.length()) {
            val dto = TutorPageDto(TEXT_VIEW_TYPE)
            dto.titleResId = titles.getResourceId(i, 0)
            dto.textResId = texts.getResourceId(i, 0)
            textPages.add(dto)
        }
        titles.recycle()
        texts.recycle()
        textSlider.adapter = TutorialAdapter(textPages)

        // Only the image pager drives the indicator; the text pager follows it through the shared
        // touches.
        findViewById<CircleIndicator3>(R.id.pager_indicator)!!.setViewPager(pager)

        val syncer = findViewById<TutorSyncLayout>(R.id.syncer_layout)!!
        syncer.syncedViews.add(pager)
        syncer.syncedViews.add(textSlider)

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // With four pages, positions 0 to 2 show the skip label and position 3 shows the
                // start label.
                findViewById<TextView>(R.id.tutor_action)!!.text = getString(
                    if (position < pages.size - 1) R.string.tutorial_page_button_action_skip
                    else R.string.tutorial_page_button_action_start
                )
            }
        })

        findViewById<TextView>(R.id.tutor_action)!!.setOnClickListener {
            // Before the last page both pagers jump straight to it; on the last page it opens the
            // main screen (the shared tutorial action) and closes the activity.
            if (pager.currentItem < pages.size - 1) {
                // Each pager jumps to its own last index, so the two lists may differ in length.
                pager.currentItem = pages.size - 1
                textSlider.currentItem = textPages.size - 1
            } else {
                ActionClickListener(0, pager, pages, this).onClick(it)
                finish()
            }
        }

        AnalyticsUtil.get().log(DrAnalyticEvent.tips_tricks_page_show)
    }

    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    override fun updateViewWithApiServiceStatus(isServiceAvailable: Boolean) {}


    class TutorialAdapter(pages: ArrayList<TutorPageDto>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val pages: List<TutorPageDto> = pages

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun getItemViewType(position: Int): Int {
            return pages[position].viewType
        }

        /**
         * The cast holds because onCreateViewHolder only returns TutorPage subclasses.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as TutorPage).bind(pages[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 0 gets a Text holder on tutor_text_page; every other type gets an Image holder
            // on tutor_page.
            return if (viewType == TEXT_VIEW_TYPE) {
                TutorPage.Text(LayoutInflater.from(parent.context).inflate(R.layout.tutor_text_page, parent, false))
            } else {
                TutorPage.Image(LayoutInflater.from(parent.context).inflate(R.layout.tutor_page, parent, false))
            }
        }

    }
}
