/*
 * Shows a category's wallpapers as a swipeable pager with one preview fragment per wallpaper. The
 * list view model fills the pager after it receives an Init event carrying the category id and
 * type. Each page selection is reported to the list view model and the shared action view model,
 * and it also bumps a counter. When that counter equals the configured ad interval, a
 * JUST_SHOW_WALLPAPER action is posted and the counter resets. The shared page channel can jump
 * the pager, the next and previous buttons step it, and the selected wallpaper is prefetched to
 * the disk cache.
 */
package com.fenneza.eltevel

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.di.ComponentHolder
import com.eltevel.core.models.Wallpaper
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import app.livedata.offerEvent
import app.fragment.serializableArg
import app.fragment.wrapNonNull
import app.screen.hide
import app.screen.show
import app.ui.adapter.ObservableItemList
import app.ads.model.AdMode
import com.fenneza.eltevel.layout.PreviewFragmentBinding as WallpapersPreviewFragmentBinding
import com.fenneza.eltevel.wallpapers.WallpaperListViewModel
import com.obsavo.statemachine.base.viewBinding
import com.obsavo.wallpaper_support.actions.ActionValues
import app.ads.model.WallpaperAction
import java.util.concurrent.atomic.AtomicInteger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoryPagerFragment : BaseFragment() {

    private val binding by viewBinding(WallpapersPreviewFragmentBinding::inflate)
    /**
     * Both arguments are read in onViewCreated to build the Init event, so newInstance must set
     * them before the fragment's view is created.
     */
    var categoryType: String by wrapNonNull(serializableArg())
    var categoryId: Int by wrapNonNull(serializableArg())

    private val actionSharedViewModel by sharedViewModel<ActionSharedViewModel>()
    // Scoped to this fragment as its own ViewModelStoreOwner
    private val listViewModel by viewModel<WallpaperListViewModel>()
    /**
     * Counts page selections since the last JUST_SHOW_WALLPAPER action and is reset to 0 by
     * showPendingWallpaper.
     */
    private val pageChangeCount = AtomicInteger(0)

    /**
     * Takes a 1-based page number, so page 3 selects index 2, and null is ignored. The clamped
     * previewPage only decides whether to move at all: with an empty adapter itemCount is 0,
     * previewPage is 0, and nothing happens.
     */
    private fun setCurrentPage(page: Int?) {
        if (page == null) return
        val itemCount = (binding.pager.adapter as? ObservedFragmentAdapter)?.itemCount ?: 0
        val previewPage = if (page <= itemCount) page else itemCount
        if (previewPage > 0)
            binding.pager.setCurrentItem(page - 1, false)
    }

    /**
     * pageChange is +1 or -1 from the buttons and is added to the current index. If the adapter is
     * not an ObservedFragmentAdapter, the method returns without moving.
     */
    private fun movePage(pageChange: Int) {
        val pager = binding.pager
        val itemCount = (pager.adapter as? ObservedFragmentAdapter)?.itemCount ?: return
        val current = pager.currentItem + pageChange
        if (current >= 0 || current <= itemCount)
            pager.setCurrentItem(current, true)
    }

    /**
     * Builds the full-size image URL for the wallpaper's id from the configured server.
     */
    private fun getWallpaperUri(wallpaper: Wallpaper): Uri {
        val url = ComponentHolder.getComponent().appPreferences.server
            .bigImageUrlFor(wallpaper.id)
        return Uri.parse(url)
    }

    /**
     * Only prefetches the image into Fresco's disk cache without decoding it. The subscriber runs
     * on the calling thread and ignores failure, cancellation and progress.
     */
    private fun preloadWallpaper(wallpaper: Wallpaper) {
        Log.d("PRELOADING", "wallpaperId ${wallpaper.id}")
        Fresco.getImagePipeline()
            .prefetchToDiskCache(ImageRequest.fromUri(getWallpaperUri(wallpaper)), null)
            .subscribe(
                object : DataSubscriber<Void?> {
                    override fun onNewResult(dataSource: DataSource<Void?>) {
                        val result = dataSource.result
                    }

                    override fun onFailure(dataSource: DataSource<Void?>) = Unit
                    override fun onCancellation(dataSource: DataSource<Void?>) = Unit
                    override fun onProgressUpdate(dataSource: DataSource<Void?>) = Unit
                },
                CallerThreadExecutor.getInstance()
            )
    }

    /**
     * Displays the stored log text in a dialog that can only be closed with OK.
     */
    private fun showLogDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("Log")
            .setMessage(ComponentHolder.getComponent().appPreferences.logs)
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }


    /**
     * An interval of 0 disables the action. With an interval of 5, the fifth selection since the
     * last reset posts the action and sets the counter back to 0.
     */
    private fun showPendingWallpaper() {
        val frequency = AppConfig.getAdInterval()
        if (frequency == 0 || frequency != pageChangeCount.get()) return
        actionSharedViewModel.actionChannel.setValue(
            ActionValues(
                0,
                WallpaperAction.JUST_SHOW_WALLPAPER,
                null,
                AdMode.BEFORE
            )
        )
        pageChangeCount.set(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values on the page channel are 1-based page numbers, which setCurrentPage converts to
        // indexes.
        observe(actionSharedViewModel.pageChannel) { setCurrentPage(it) }
        listViewModel.send(
            WallpaperListViewModel.Event.Init(
                categoryId,
                categoryType
            )
        )
        // The adapter is attached with an empty list, so setCurrentPage and movePage see 0 items
        // until the wallpapers observer fills it.
        val pages = ObservableItemList<Fragment>().apply { setItems(emptyList()) }
        binding.pager.adapter = ObservedFragmentAdapter(this, pages)
        observe(listViewModel.wallpapers) { wallpapers ->
            val size = wallpapers.size
            // Each preview gets a position label, for example "3/10" for index 2 of 10 wallpapers.
            val previews = wallpapers.mapIndexed { index, wallpaper ->
                WallpaperPreviewFragment.newInstance(wallpaper, "${index + 1}/$size")
            }
            pages.setItems(previews)
        }

        observe(listViewModel.favoritesEmpty) { show ->
            if (show) {
                binding.noFavoriteMessage.show()
            } else {
                binding.noFavoriteMessage.hide()
            }
        }
        // This local counter is captured by the listener: the eleventh tap opens the log dialog
        // and starts the count again.
        var clickCount = 0
        binding.messageText.setOnClickListener {
            clickCount += 1
            if (clickCount > 10) {
                clickCount = 0
                showLogDialog()
            }
        }
        bindView(listViewModel.hasPreviousPage, binding.previousButton)
        bindView(listViewModel.hasNextPage, binding.nextButton)

        observe(listViewModel.selectedWallpaper) { wallpaper -> preloadWallpaper(wallpaper) }

        // The counter is incremented before showPendingWallpaper runs, so the selection that
        // reaches the interval is the one that triggers the action.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pageIndex: Int) {
                pageChangeCount.incrementAndGet()
                showPendingWallpaper()
                listViewModel.send(WallpaperListViewModel.Event.OnPageChanged(pageIndex))
                actionSharedViewModel.pageSelectedChannel.offerEvent()
                actionSharedViewModel.collapseMenuEvent.setValue(Unit)
            }
        })

        binding.nextButton.setOnClickListener {
            movePage(1)
        }

        binding.previousButton.setOnClickListener {
            movePage(-1)
        }
    }

    /**
     * Forwards a load progress value to the preview fragment at the current pager index. Nothing
     * happens if that fragment is not a WallpaperPreviewFragment, and any throwable is caught and
     * dropped.
     */
    fun updateFragmentProgress(progress: Int) {
        try {
            val pager = binding.pager
            val adapter = pager.adapter as? ObservedFragmentAdapter
            val currentFragment =
                adapter?.fragments
                    ?.getItem(pager.currentItem) as? WallpaperPreviewFragment

            currentFragment?.onLoadProgress(progress)

        } catch (e: Throwable) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    companion object Factory {
        /**
         * Sets the arguments on the new instance, so they are in place before onViewCreated reads
         * them.
         */
        fun newInstance(categoryId: Int, categoryType: String) : CategoryPagerFragment {
            return CategoryPagerFragment().apply {
                this.categoryType = categoryType
                this.categoryId = categoryId
            }
        }
    }
}
