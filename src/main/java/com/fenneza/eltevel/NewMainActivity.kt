/*
 * An activity that handles category switching, a collapsible side-button menu, ad overlays and the
 * exit dialogs, driven by button clicks, back presses and shared view-model events. showCategory,
 * toggleSideButtons and syncToggleState share the btnShowMenu selected flag and selectedButton, so
 * every category change also flips the menu. Actions from child screens arrive through
 * ActionSharedViewModel and are forwarded to the inherited viewModel as ad-gate events.
 */
package com.fenneza.eltevel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.AppConfig
import app.dialogs.ExitDialog
import app.dialogs.SuggestionsDialog
import app.screen.hide
import app.screen.show
import app.wallpapers.ServerListActivity
import app.ads.gate.AdGatedActionReducer
import app.consumer.Sink
import com.eltevel.appcore.controls.FancyButton
import com.eltevel.texture.R
import com.fenneza.eltevel.exit.ExitViewModel
import com.fenneza.eltevel.layout.ActivityMainBinding
import com.obsavo.wallpaper_support.actions.ActionValues
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsavo.notifications.NotificationsManager

/**
 * Main screen: three category buttons swap CategoryPagerFragment into the container, and back
 * presses run an exit flow.
 */
class NewMainActivity : ServerListActivity<ActivityMainBinding>() {

    private val exitViewModel: ExitViewModel by viewModel()

    private val actionSharedViewModel: ActionSharedViewModel by viewModel()

    private var selectedButton: FancyButton? = null

    private val views = arrayListOf<View>()

    /**
     * The fragment is tagged with its group, and commit is asynchronous, so findCurrentFragment
     * may not see it until the transaction runs.
     */
    private fun showCategory(categoryId: Int, categoryGroup: String, button: FancyButton?) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container, CategoryPagerFragment.newInstance(
                categoryId, categoryGroup
            ), categoryGroup
        )
            .commit()

        // Only one FancyButton stays selected; a null button just clears the previous one.
        selectedButton?.isSelected = false
        button?.isSelected = true
        selectedButton = button
        // Each category change flips the menu: an expanded menu collapses, and a collapsed menu
        // expands again.
        toggleSideButtons()

    }

    private fun bindClickListeners() {
        // Shows the "new" category at startup, which also flips the menu once through
        // showCategory.
        showCategory(0, "new", binding.btnNew)
        binding.btnShowMenu.setOnClickListener { toggleSideButtons() }
        with(binding) {
            btnNew.setOnClickListener { showCategory(0, "new", btnNew) }
            btnBest.setOnClickListener { showCategory(0, "top", btnBest) }
            btnFavourite.setOnClickListener { showCategory(-2000, "like", btnFavourite) }
        }
    }

    /**
     * Returns the first CategoryPagerFragment found, or null if none is attached.
     */
    private fun findCurrentFragment(): CategoryPagerFragment? {
        supportFragmentManager.fragments.forEach {
            if (it is CategoryPagerFragment)
                return it
        }
        return null
    }

    private fun syncToggleState() {
        with(binding) {
            // Page selection forces the collapsed state and leaves an already collapsed menu as it
            // is, so repeated calls change nothing.
            if (!btnShowMenu.isSelected) {
                toggleSideButtons()
            }
        }
    }

    private fun toggleSideButtons() {
        with(binding) {
            // Selected means collapsed: going from false to true hides every sibling after index 0
            // in btnShowMenu's parent, and going from true to false shows them again.
            val state = btnShowMenu.isSelected
            btnShowMenu.isSelected = !state
            val parent = btnShowMenu.parent as ViewGroup
            for (j in 1 until parent.childCount) {
                val child: View? = parent.getChildAt(j)
                if (btnShowMenu.isSelected) {
                    child?.hide()
                } else {
                    child?.show()
                }
            }
        }
    }

    override fun onProgressChanged(progress: Int) {
        // Does nothing when no CategoryPagerFragment is attached.
        findCurrentFragment()?.updateFragmentProgress(progress)
    }

    override fun onJustShowWallpaper() {
        with(binding) {
            adsBefore.show()
            // The overlay stays for adLoadingMs milliseconds plus 500; for example 1000 gives 1.5
            // s.
            Handler(Looper.getMainLooper()).postDelayed(
                { adsBefore.hide() },
                AppConfig.adLoadingMs.toLong() + 500
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityMainBinding.inflate(inflater)

    override fun actionSink() = Sink<ActionValues> { event ->
        actionSharedViewModel.actionEvent.setValue(event)
    }

    /**
     * A valid value of true reports progress 0, and false reports 100.
     */
    override fun loadingListener(): (Boolean) -> Unit = { valid ->
        val progress = if (valid) 0 else 100
        onProgressChanged(progress)
    }

    override fun onBackPressed() {
        // The counter is raised before any check, so the count < 2 test below already includes
        // this press.
        exitViewModel.exitCounter.increment()

        with(binding) {
            val exitSuggestion = exitViewContainerWithSuggestion.root
            val exitRate = exitViewContainerWithRate.root

            // A back press while either exit view is showing finishes the activity at once,
            // skipping the dialogs and super.onBackPressed.
            if (exitSuggestion.visibility == View.VISIBLE || exitRate.visibility == View.VISIBLE) {
                finish()
            } else {
                val exitCounter = exitViewModel.exitCounter

                // The menu collapse request goes out before either dialog appears.
                actionSharedViewModel.collapseMenuEvent.setValue(Unit)
                when {
                    // Presses whose count is still under 2 get the rate dialog; later ones get the
                    // suggestions dialog, filled with servers. Each dialog's callback hides its
                    // own container again.
                    exitCounter.count < 2 -> {
                        exitRate.show()
                        ExitDialog(this@NewMainActivity) { exitRate.hide() }
                            .setupClickListeners()
                    }
                    else -> {
                        exitSuggestion.show()
                        SuggestionsDialog(this@NewMainActivity) { exitSuggestion.hide() }
                            .bindSuggestions(
                                servers
                            )
                    }

                }


                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        NotificationsManager.setup()
        // Every emitted action is wrapped in ActionRequestedEvent and sent to the inherited
        // viewModel.
        actionSharedViewModel.actionChannel.observe(this) {
            viewModel.send(AdGatedActionReducer.AdGateEvent.ActionRequestedEvent(action = it))
        }

        // Each page selection collapses the side menu through syncToggleState.
        actionSharedViewModel.pageSelectedChannel.observe(this) {
            syncToggleState()
        }
    }

}
