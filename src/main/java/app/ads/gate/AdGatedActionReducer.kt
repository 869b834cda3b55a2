package app.ads.gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.ads.AdsPatternGate
import app.ads.AdsTimeGate
import app.ads.model.AdMode
import app.ads.model.WallpaperAction
import app.config.AppConfig
import app.presentation.StateMachine
import app.threading.PostExecutionThread
import com.obsavo.wallpaper_support.actions.ActionValues
import java.io.File

/**
 * Carries a requested action to its result, one step at a time, each step waiting for its event:
 * the storage permission for an action that writes a file; an ad before it when its ad mode says
 * so and the gates allow; the download; then the set, the share or the saved file; an ad after it
 * when the mode says so and the gates allow; and last the post action for the screen's feedback.
 * The config gives the ad mode of each action that writes a file; any other action (an ad alone)
 * carries its own. An event that fits no step is ignored, and a new request replaces the pending
 * one: a download that ends for a replaced request is ignored too.
 */
class AdGatedActionReducer(
    private val timeGate: AdsTimeGate,
    private val patternGate: AdsPatternGate,
    postExecutionThread: PostExecutionThread
) : StateMachine<AdGatedActionReducer.State, AdGatedActionReducer.AdGateEvent>(State(Step.IDLE, null), postExecutionThread) {

    /**
     * DONE keeps the action until the next request, so postActions can still read it.
     */
    enum class Step { IDLE, PERMISSION, AD_BEFORE, DOWNLOAD, SET, SHARE, FILE, AD_AFTER, DONE }

    /**
     * Not a data class: each step is a new object, so the same step for an equal action is
     * published again.
     */
    class State(val step: Step, val action: ActionValues?)

    sealed class AdGateEvent {
        class ActionRequestedEvent(val action: ActionValues) : AdGateEvent()
        object PermissionGrantedEvent : AdGateEvent()
        object AdShownEvent : AdGateEvent()
        class DownloadedEvent(val action: ActionValues) : AdGateEvent()
        class WallpaperSetEvent(val action: ActionValues) : AdGateEvent()
        object ContinueActionEvent : AdGateEvent()
        object AdDismissedEvent : AdGateEvent()
    }

    val permissionRequests: LiveData<Unit> = output(Step.PERMISSION) { Unit }
    val adActions: LiveData<ActionValues> = output(Step.AD_BEFORE, Step.AD_AFTER) { it }
    val downloadingActions: LiveData<ActionValues> = output(Step.DOWNLOAD) { it }
    val setActions: LiveData<ActionValues> = output(Step.SET) { it }
    val shareActions: LiveData<ActionValues> = output(Step.SHARE) { it }
    val downloadedFiles: LiveData<File?> = output(Step.FILE) { it.file }
    val postActions: LiveData<ActionValues> = output(Step.DONE) { it }

    /**
     * Emits only for states whose step is one of the given steps. Every state built with these
     * steps carries an action, which the double assertion relies on.
     */
    private fun <T> output(vararg steps: Step, value: (ActionValues) -> T): LiveData<T> =
        Transformations.map(select { state: State -> state.takeIf { it.step in steps } }) { value(it!!.action!!) }

    override fun reduce(state: State, event: AdGateEvent): State {
        val action = state.action
        return when {
            // A request is taken in any step and drops whatever was pending. Only file actions
            // wait for the permission first.
            event is AdGateEvent.ActionRequestedEvent ->
                if (event.action.action in FILE_ACTIONS) State(Step.PERMISSION, event.action) else adBefore(event.action)
            // A grant that arrives in any other step leaves the state unchanged.
            event is AdGateEvent.PermissionGrantedEvent && state.step == Step.PERMISSION -> adBefore(action!!)
            event is AdGateEvent.AdShownEvent && state.step == Step.AD_BEFORE -> State(Step.DOWNLOAD, action)
            // The same event ends either ad. The step it arrives in decides whether the download
            // or the post action follows.
            event is AdGateEvent.AdShownEvent && state.step == Step.AD_AFTER -> State(Step.DONE, action)
            // The wallpaper id and the action must both match the pending request. A download for
            // a replaced request keeps the state as it is.
            event is AdGateEvent.DownloadedEvent && state.step == Step.DOWNLOAD &&
                event.action.wallpaperId == action!!.wallpaperId && event.action.action == action.action -> when (event.action.action) {
                // The new state holds the downloaded action rather than the pending one, and
                // downloadedFiles reads its file from it.
                WallpaperAction.SET_WALLPAPER, WallpaperAction.SET_BY_SYSTEM_INTENT, WallpaperAction.SET_ON_LOCKSCREEN ->
                    State(Step.SET, event.action)
                WallpaperAction.SHARE, WallpaperAction.SHARE_CARD -> State(Step.SHARE, event.action)
                WallpaperAction.DOWNLOAD, WallpaperAction.DOWNLOAD_CARD -> State(Step.FILE, event.action)
                else -> adAfter(event.action)
            }
            event is AdGateEvent.WallpaperSetEvent && state.step == Step.SET -> adAfter(event.action)
            event is AdGateEvent.ContinueActionEvent && state.step == Step.SHARE -> adAfter(action!!)
            event is AdGateEvent.AdDismissedEvent && state.step == Step.FILE -> adAfter(action!!)
            else -> state
        }
    }

    /**
     * With no ad, the flow goes straight to the download. Example: mode AFTER gives DOWNLOAD here,
     * then AD_AFTER later if the gates allow.
     */
    private fun adBefore(action: ActionValues) =
        State(if (adMode(action) in BEFORE_MODES && gatesAllow()) Step.AD_BEFORE else Step.DOWNLOAD, action)

    private fun adAfter(action: ActionValues) =
        State(if (adMode(action) in AFTER_MODES && gatesAllow()) Step.AD_AFTER else Step.DONE, action)

    /**
     * File actions take the config's mode, which is NONE until a config sets it. An ad-only action
     * carries its own.
     */
    private fun adMode(action: ActionValues) =
        if (action.action in FILE_ACTIONS) AppConfig.getAdMode(action.action) else action.adMode

    /** The pattern gate counts every chance of an ad; the time gate only those the pattern allows. */
    private fun gatesAllow() = patternGate.canShowAd() && timeGate.canShowAd()

    private companion object {
        val FILE_ACTIONS = setOf(
            WallpaperAction.DOWNLOAD, WallpaperAction.SHARE, WallpaperAction.SET_WALLPAPER,
            WallpaperAction.SET_BY_SYSTEM_INTENT, WallpaperAction.SET_ON_LOCKSCREEN,
            WallpaperAction.SHARE_CARD, WallpaperAction.DOWNLOAD_CARD
        )
        // BOTH is in both sets, so it asks the gates twice for one action.
        val BEFORE_MODES = setOf(AdMode.BEFORE, AdMode.BOTH)
        val AFTER_MODES = setOf(AdMode.AFTER, AdMode.BOTH)
    }
}
