/*
 * Holds five observable channels shared between screens: three SingleLiveEvent fields for an
 * action, a page-selected signal and a page number, and two StickyLiveData fields for an action
 * and a collapse-menu signal. Each is created once per instance, is final, and is handed out only
 * through its getter. Callers therefore read and post through the returned object and never
 * replace it.
 */
package com.fenneza.eltevel;

import app.base.ViewModelBase;

import com.obsavo.wallpaper_support.actions.ActionValues;

import app.livedata.StickyLiveData;
import app.livedata.SingleLiveEvent;

import kotlin.Unit;

public final class ActionSharedViewModel extends ViewModelBase {
    private final SingleLiveEvent<ActionValues> actionChannel = new SingleLiveEvent<>();
    private final SingleLiveEvent<Unit> pageSelectedChannel = new SingleLiveEvent<>();
    /**
     * Carries a nullable Integer. ChangePageDialog posts the parsed page number here, and that
     * value is null when the typed text is not a whole number.
     */
    private final SingleLiveEvent<Integer> pageChannel = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> getPageChannel() {
        return pageChannel;
    }

    public final SingleLiveEvent<Unit> getPageSelectedChannel() {
        return pageSelectedChannel;
    }

    public final StickyLiveData<Unit> getCollapseMenuEvent() {
        return collapseMenuEvent;
    }

    /**
     * These fields are declared after getCollapseMenuEvent but are still initialized before any instance
     * method runs, so the getter never sees null.
     */
    private final StickyLiveData<ActionValues> actionEvent = new StickyLiveData<>();
    private final StickyLiveData<Unit> collapseMenuEvent = new StickyLiveData<>();
    public final SingleLiveEvent<ActionValues> getActionChannel() {
        return actionChannel;
    }

    public final StickyLiveData<ActionValues> getActionEvent() {
        return actionEvent;
    }

    /**
     * Takes no arguments, which lets ActionSharedViewModelFactory build it without resolving
     * anything from Koin.
     */
    public ActionSharedViewModel() {
        super();
    }
}
