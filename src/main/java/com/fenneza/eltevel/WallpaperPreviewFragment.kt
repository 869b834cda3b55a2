/*
 * Shows a full-screen preview of one wallpaper and the action buttons for it, with the wallpaper
 * and a position label passed in through newInstance. In onViewCreated it picks a button layout by
 * API level and a config flag, inflates it into the action container and subscribes to a
 * per-wallpaper details view model and an activity-wide shared view model. It then starts the
 * Fresco load of the large image and binds the close toggle and label. The buttons publish
 * ActionValues on the shared channel. Action events observed from that view model drive an
 * animated icon and a text message that is hidden two seconds later. The close toggle, menuVisible
 * and collapse events show or hide the button row.
 */
package com.fenneza.eltevel

import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.eltevel.core.models.Wallpaper
import com.eltevel.texture.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fenneza.eltevel.details.WallpaperDetailsViewModel
import com.obsavo.wallpaper_support.actions.ActionValues
import app.config.AppConfig
import app.di.ComponentHolder
import app.favorites.FavoritesRepository
import app.fragment.parcelableArg
import app.fragment.stringArg
import app.fragment.wrapNonNull
import app.screen.hide
import app.screen.show
import app.wallpapers.ViewSpinner.spin as setupProgressBar
import app.consumer.Sink
import app.suppliers.Supplier as ViewProvider
import app.ui.common.VisibilityController
import app.ads.model.WallpaperAction
import app.ads.model.AdMode
import app.wallpapers.WallpapersApplication
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WallpaperPreviewFragment : BaseFragment() {

    /**
     * Both values are written only by newInstance and read through argument delegates wrapped by
     * wrapNonNull, so the properties have non-null types.
     */
    private var wallpaper by wrapNonNull(parcelableArg<Wallpaper>())
    private var elementIdx by wrapNonNull(stringArg())

    /**
     * Mirrors the close toggle. onCloseToggled writes it and immediately reads it back to decide
     * whether the buttons are hidden (true) or shown (false).
     */
    private var closeChecked: Boolean = false

    /**
     * Filled by updateScreenSize before super.onCreate. They stay 0 if no activity is attached at
     * that point. getResizeOptions uses its own locals, not these fields.
     */
    private var screenWidth = 0
    private var screenHeight = 0


    /**
     * The view model is keyed by the wallpaper id. The lambda runs on first access, which happens
     * in onViewCreated once newInstance has set the arguments.
     */
    private val detailsViewModel: WallpaperDetailsViewModel by viewModel {
        parametersOf(this.wallpaper.id)
    }

    /**
     * Scoped to the activity, so the same instance is shared with any other fragment there and
     * with ChangePageDialog.
     */
    private val actionSharedViewModel: ActionSharedViewModel by sharedViewModel()

    /**
     * Bound to the main looper, so the hide runs on the UI thread. hideFeedback is one fixed
     * instance, so removeCallbacks can cancel a pending hide.
     */
    private val feedbackHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val hideFeedback = Runnable { hideFeedbackViews() }

    /**
     * Several previews may observe the same shared event, so actions for another wallpaper id are
     * dropped. For example, DOWNLOAD animates ivDownloadComplete and shows the download message.
     * SET_BY_SYSTEM_INTENT shows the set message but no icon. SHARE shows neither.
     */
    private fun showActionFeedback(action: ActionValues) {

        if (action.wallpaperId != wallpaper.id) {
            return
        }

        if (action.wallpaperId == wallpaper.id) {
            val viewId = when (action.action) {
                WallpaperAction.DOWNLOAD -> R.id.ivDownloadComplete
                WallpaperAction.SET_WALLPAPER -> R.id.ivWallpaperSet
                WallpaperAction.SET_ON_LOCKSCREEN -> R.id.ivLockscreenSet
                else -> 0
            }

            // 0 stands for actions that have no dedicated icon view.
            if (viewId != 0) {
                animateFeedbackIcon(viewId)
            }
        }

        val messageText = when (action.action) {

            WallpaperAction.SET_WALLPAPER,
            WallpaperAction.SET_ON_LOCKSCREEN,
            WallpaperAction.SET_BY_SYSTEM_INTENT -> {
                getString(R.string.toast_after_set)
            }

            WallpaperAction.DOWNLOAD -> {
                getString(R.string.after_download_snackbar_message)
            }

            else -> null
        }


        if (messageText != null) {

            // The spinner is hidden so it does not sit on top of the message and success icon.
            findProgressContainer()?.hide()

            getToastMessageView()?.apply {
                show()
                text = messageText
            }

            getSuccessIconView()?.show()

            // The toast text and success icon are hidden two seconds after the latest feedback;
            // an earlier pending hide is dropped. The posted runnable is not tied to the view
            // lifecycle; the nullable lookups make it do nothing once the view is gone.
            feedbackHandler.removeCallbacks(hideFeedback)
            feedbackHandler.postDelayed(hideFeedback, 2000)
        }
    }

    /**
     * Runs from the delayed runnable. Both lookups are nullable, so nothing happens once the view
     * is destroyed.
     */
    private fun hideFeedbackViews() {

        getToastMessageView()?.hide()

        getSuccessIconView()?.hide()
    }


    /**
     * Each call builds a new Sink that looks up the buttons at the moment it runs, so it does
     * nothing while the view is null. true hides the six buttons and leaves btnClose. false shows
     * them and re-reads the favourite state from the repository. If that changes the toggle, its
     * listener from bindActionButtons sends FavouriteChanged.
     */
    private fun createMenuCallback(): Sink<Boolean> {
        return Sink { isChecked ->
            val rootView = view

            val tglFavorite = rootView?.findViewById<android.widget.ToggleButton>(R.id.tglFavorite)
            val btnShare = rootView?.findViewById<View>(R.id.btnShare)
            val btnDownload = rootView?.findViewById<View>(R.id.btnDownload)
            val btnLockScreen = rootView?.findViewById<View>(R.id.btnLockScreen)
            val btnSetWallpaper = rootView?.findViewById<View>(R.id.btnSetWallpaper)
            val btnMore = rootView?.findViewById<View>(R.id.btnMore)

            if (isChecked) {
                //Ocultar todos los elementos excepto el btnClose
                tglFavorite?.hide()
                btnShare?.hide()
                btnDownload?.hide()
                btnLockScreen?.hide()
                btnSetWallpaper?.hide()
                btnMore?.hide()
            } else {
                tglFavorite?.show()
                btnShare?.show()
                btnDownload?.show()
                btnLockScreen?.show()
                btnSetWallpaper?.show()
                btnMore?.show()
                //Check if current wallpaper is on favorites
                tglFavorite?.isChecked = FavoritesRepository.instance.isFavorite(wallpaper.id)
            }
        }
    }

    /**
     * Throws if the layout has no my_image_view. It is called lazily through the image provider
     * each time the binder needs the view.
     */
    private fun findPreviewImage(view: View): SimpleDraweeView {
        return view.findViewById<SimpleDraweeView>(R.id.my_image_view)!!
    }


    private fun findProgressLayout(view: View): RelativeLayout {
        return view.findViewById<RelativeLayout>(R.id.progressContainer)!!
    }

    private fun onElementIndexClick(view: View) {
        showOptionsDialog()
    }

    /**
     * A checked close toggle means the button row is hidden.
     */
    private fun onCloseToggled(view: View, isChecked: Boolean) {
        setCloseChecked(isChecked)
        createMenuCallback().accept(isCloseChecked())
    }

    /**
     * Called on layout passes of the action container. Each call assigns the listeners again, and
     * each assignment replaces the previous one, so they do not stack. The layout bounds are
     * passed in but not read. Each button posts ActionValues with this wallpaper's id, a fixed
     * action, no extra value and AdMode.BEFORE.
     */
    private fun bindActionButtons(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val tglFavorite = view.findViewById<android.widget.ToggleButton?>(R.id.tglFavorite)
        // This listener also fires when the favourite observer or the menu callback sets isChecked
        // to a new value, not only on user taps.
        tglFavorite?.setOnCheckedChangeListener { buttonView, isChecked ->
            detailsViewModel.send(WallpaperDetailsViewModel.DetailsEvent.FavouriteChanged(isChecked))
        }

        val btnShare = view.findViewById<android.widget.ImageButton?>(R.id.btnShare)
        btnShare?.setOnClickListener {
            actionSharedViewModel.actionChannel.setValue(
                ActionValues(
                    wallpaper.id,
                    WallpaperAction.SHARE,
                    null,
                    AdMode.BEFORE
                )
            )
        }

        // --- BOTÓN DE DESCARGA ---
        val btnDownload = view.findViewById<android.widget.ImageButton?>(R.id.btnDownload)
        btnDownload?.setOnClickListener {
            actionSharedViewModel.actionChannel.setValue(
                ActionValues(
                    wallpaper.id,
                    WallpaperAction.DOWNLOAD,
                    null,
                    AdMode.BEFORE
                )
            )
        }

        val btnMore = view.findViewById<android.widget.ImageButton?>(R.id.btnMore)
        btnMore?.setOnClickListener {
            actionSharedViewModel.actionChannel.setValue(
                ActionValues(
                    wallpaper.id,
                    WallpaperAction.SET_BY_SYSTEM_INTENT,
                    null,
                    AdMode.BEFORE
                )
            )
        }

        // --- BOTÓN LOCKSCREEN ---
        val btnLock = view.findViewById<android.widget.ImageButton?>(R.id.btnLockScreen)
        btnLock?.setOnClickListener {
            actionSharedViewModel.actionChannel.setValue(
                ActionValues(
                    wallpaper.id,
                    WallpaperAction.SET_ON_LOCKSCREEN,
                    null,
                    AdMode.BEFORE
                )
            )
        }

        val btnSet = view.findViewById<android.widget.ImageButton?>(R.id.btnSetWallpaper)
        btnSet?.setOnClickListener {
            actionSharedViewModel.actionChannel.setValue(
                ActionValues(
                    wallpaper.id,
                    WallpaperAction.SET_WALLPAPER,
                    null,
                    AdMode.BEFORE
                )
            )
        }
    }

    /**
     * One controller builder and listener are shared by every call of the returned Sink. onSubmit
     * shows the progress layout, and onFinalImageSet or onFailure hides it. Both views are fetched
     * through the providers each time, so they are looked up when the callback runs rather than
     * when the binder is made.
     */
    private fun createWallpaperBinder(
        imageProvider: ViewProvider<SimpleDraweeView>,
        progressProvider: ViewProvider<RelativeLayout>
    ): Sink<Wallpaper> {

        val progress = VisibilityController(progressProvider)
        val builder = Fresco.newDraweeControllerBuilder()
            .setControllerListener(
                object : ControllerListener<ImageInfo> {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        if (imageInfo != null) {
                            // Converting to float first avoids integer division. For example, a
                            // 1080×1920 image gives 0.5625, and the drawee's height follows from
                            // its width.
                            imageProvider.get().aspectRatio = imageInfo.width.toFloat() / imageInfo.height
                        }
                        progress.accept(VisibilityController.Visibility.GONE)
                    }

                    override fun onFailure(id: String?, throwable: Throwable) {
                        progress.accept(VisibilityController.Visibility.GONE)
                    }

                    override fun onRelease(id: String) {
                    }

                    override fun onSubmit(id: String?, callerContext: Any?) {
                        progress.accept(VisibilityController.Visibility.VISIBLE)
                    }

                    override fun onIntermediateImageFailed(id: String?, throwable: Throwable) {
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                    }
                }
            )

        return Sink { wallpaper ->

            builder.oldController = imageProvider.get().controller

            // A fade duration of 0 shows the final image at once, without a cross-fade from the
            // placeholder.
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
                .setFadeDuration(0)

            val fullImageUri = getFullImageUri(wallpaper)

            imageProvider.get().hierarchy = hierarchy.build()

            builder.setImageRequest(buildImageRequest(fullImageUri))

            imageProvider.get().controller = builder.build()
        }
    }

    // Shows the feedback icon, fades it in and out again and hides it at the end
    private fun animateFeedbackIcon(id: Int) {
        val icon = view?.findViewById<View>(id)
        icon?.show()

        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 300

        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.interpolator = AccelerateInterpolator()
        // With startOffset 2000, the set fades in from 0 to 300 ms, keeps the icon opaque, then
        // fades out from 2000 to 2300 ms.
        fadeOut.startOffset = 2000
        fadeOut.duration = 300

        // false means each child keeps its own interpolator instead of sharing the set's.
        val animation = AnimationSet(false)
        animation.addAnimation(fadeIn)
        animation.addAnimation(fadeOut)
        icon?.animation = animation

        // The listener sits on fadeOut, the last child to end, so the icon is hidden only after it
        // has fully faded.
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                icon?.hide()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    /**
     * The memory cache is disabled so the large decoded bitmap is not kept in Fresco's memory
     * cache. The resize options cap the decode size below the screen size.
     */
    private fun buildImageRequest(uri: Uri): ImageRequest {
        return ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(getResizeOptions())
            .disableMemoryCache()
            .build()
    }

    /**
     * The server from app preferences maps the wallpaper id to its large-image URL, which is then
     * parsed into a Uri.
     */
    private fun getFullImageUri(wallpaper: Wallpaper): Uri {
        return Uri.parse(
            ComponentHolder.getComponent()
                .appPreferences
                .server
                .bigImageUrlFor(wallpaper.id)
        )
    }

    private fun findProgressContainer(): View? {
        return view?.findViewById(R.id.progressContainer)
    }

    // --------------------------------------------------
    // Adaptive resize options
    // --------------------------------------------------

    private fun getResizeOptions(): ResizeOptions {

        // Index 0 is read as the width and index 1 as the height.
        val screenSize = WallpapersApplication.getScreenSize()

        val screenWidth = screenSize[0]
        val screenHeight = screenSize[1]

        // For example, a 1080×1920 screen on API 26 gets factor 0.8, so the decode is capped at
        // 864×1536. API 23 gets 0.5, giving 540×960.
        val factor = when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.M -> 0.5f
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.N -> 0.7f
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 -> 0.8f
            else -> 0.9f
        }

        return ResizeOptions(
            (screenWidth * factor).toInt(),
            (screenHeight * factor).toInt()
        )
    }

    private fun getToastMessageView(): TextView? =
        view?.findViewById(R.id.toastMessage)

    private fun getSuccessIconView(): ImageView? =
        view?.findViewById(R.id.toast_success_icon)

    /**
     * messageId is a string resource id, emitted by the details view model's toast stream.
     */
    private fun showToast(messageId: Int) {
        Toast.makeText(
            requireContext(),
            getString(messageId),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The dialog gets the shared view model, so anything it publishes reaches every observer of
     * that activity-scoped instance.
     */
    private fun showOptionsDialog() {
        ChangePageDialog(requireActivity(), actionSharedViewModel).show()
    }

    /**
     * Clears the spinner, message text and success icon together. Each lookup is nullable, so this
     * is a no-op without a view.
     */
    private fun hideAllOverlays() {
        findProgressContainer()?.hide()
        getToastMessageView()?.hide()
        getSuccessIconView()?.hide()
    }

    /**
     * Both callers pass the action container, so btnClose is searched only inside it. If the
     * toggle goes from unchecked to checked, the listener bound in onViewCreated runs
     * onCloseToggled(true) and hides the buttons. If it is already checked, nothing fires.
     */
    private fun setupMenu(view: View) {

        (view.findViewById<ToggleButton?>(R.id.btnClose))?.let {
            it.isChecked = true
        }
        hideAllOverlays()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wallpaper_preview, container, false)
    }

    /**
     * onAttach precedes onCreate, so the activity is normally available for the display size here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        updateScreenSize()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isDownload = AppConfig.downloadButton

        // Lock-screen buttons appear only on API 24 and above, and the download button only when
        // AppConfig enables it. For example, API 23 with downloads on gets
        // action_buttons_layout_no_lock.
        val layoutRes = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isDownload -> R.layout.action_buttons_layout_all
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isDownload -> R.layout.action_buttons_layout_no_download
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N && isDownload -> R.layout.action_buttons_layout_no_lock
            else -> R.layout.action_buttons_layout_no_download_no_lock
        }

        val container = view.findViewById<ViewGroup>(R.id.actionsButtonContainer)!!
        // Clearing first means the chosen layout is the only content, even if the container had
        // children from its own inflation.
        container.removeAllViews()

        // With attachToRoot true, inflate returns the container, not the inflated layout. Every
        // later lookup through actionButtons therefore searches the whole container.
        val actionButtons = layoutInflater.inflate(layoutRes, container, true)

        // Once bindActionButtons has run, setting isChecked here fires the toggle's listener when
        // the state changes.
        observe(detailsViewModel.favourite) {
            actionButtons.findViewById<android.widget.ToggleButton?>(R.id.tglFavorite)?.let { tgl ->
                tgl.isChecked = it
            }
        }

        observe(detailsViewModel.toast) {
            showToast(it)
        }

        // menuVisible true means the buttons are shown, so the value is inverted for the callback,
        // whose true means hide.
        observe(detailsViewModel.menuVisible) {
            createMenuCallback().accept(!it)
        }

        // Sent after the favourite, toast and menu observers are registered.
        detailsViewModel.send(WallpaperDetailsViewModel.DetailsEvent.LoadEvent(wallpaper))

        // --- OBSERVE ACTIONS ---
        observe(actionSharedViewModel.actionEvent) { action ->
            this.showActionFeedback(action)
        }

        observe(actionSharedViewModel.collapseMenuEvent) {
            setupMenu(actionButtons)
        }

        // The providers look the views up on each get rather than capturing them, and throw if
        // either id is missing.
        val drawImageWallpaper =
            createWallpaperBinder(
                imageProvider = ViewProvider { findPreviewImage(view) },
                progressProvider = ViewProvider { findProgressLayout(view) }
            )

        // Starts the Fresco request. The progress layout becomes visible when the controller
        // submits.
        drawImageWallpaper.accept(wallpaper)

        // Bound before setupMenu checks the toggle at the end of onViewCreated, so that initial
        // check can fire this listener.
        view.findViewById<android.widget.ToggleButton?>(R.id.btnClose)?.let { btn ->
            btn.setOnCheckedChangeListener { buttonView, isChecked ->
                onCloseToggled(buttonView, isChecked)
            }
        }

        // Button listeners are bound only once the container is laid out. A later layout pass
        // binds them again.
        actionButtons.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            bindActionButtons(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        setupProgressBar(view.findViewById(R.id.progressBar))

        // Shows the position label passed to newInstance. Tapping it opens the change-page dialog.
        view.findViewById<TextView?>(R.id.elementIndex)?.let {
            it.text = elementIdx

            it.setOnClickListener {
                onElementIndexClick(it)
            }
        }
        // Runs last, after every listener is bound, so the fragment starts with the overlays
        // hidden and, when btnClose was unchecked, the buttons collapsed.
        setupMenu(actionButtons)
    }

    /**
     * 0 clears leftover feedback and shows the spinner, and 100 hides it. Values in between change
     * nothing.
     */
    fun onLoadProgress(progress: Int) {

        if (progress == 0) {

            // Ocultar posibles mensajes anteriores
            getToastMessageView()?.hide()
            getSuccessIconView()?.hide()

            // Mostrar spinner
            findProgressContainer()?.show()
        }


        if (progress == 100) {

            findProgressContainer()?.hide()
        }
    }

    /**
     * If there is no activity, size stays 0×0 and both fields are set to 0.
     */
    private fun updateScreenSize() {
        val size = Point()
        val windowManager = activity?.windowManager
        windowManager?.defaultDisplay?.getSize(size)
        screenWidth = size.x
        screenHeight = size.y
    }

    fun isCloseChecked(): Boolean {
        return closeChecked
    }

    fun setCloseChecked(value: Boolean) {
        closeChecked = value
    }

    /**
     * Setting the properties through their argument delegates here means callers never fill in the
     * arguments by hand.
     */
    companion object Factory {
        fun newInstance(wallpaper: Wallpaper, element: String): WallpaperPreviewFragment {
            val fragment = WallpaperPreviewFragment()
            fragment.wallpaper = wallpaper
            fragment.elementIdx = element
            return fragment
        }
    }
}
