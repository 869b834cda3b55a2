/*
 * Drives the wallpaper details screen as a state machine, where reduce turns the current
 * DetailsState and an incoming event into the next state. A LoadEvent moves any state to Loaded
 * with the menu hidden. A menu event rewrites the Loaded menu flag. A favourite event keeps the
 * state as it is, but updates the shared FavoritesRepository and posts a toast message id. The
 * favourite and menu LiveData are built once in the constructor from the two selector singletons,
 * and in Idle every event but LoadEvent returns the state unchanged.
 */
package com.fenneza.eltevel.details;

import androidx.lifecycle.LiveData;

import app.threading.PostExecutionThread;
import app.favorites.FavoritesRepository;
import app.livedata.SingleLiveEvent;
import app.presentation.StateMachine;

import com.eltevel.core.models.Wallpaper;
import com.eltevel.texture.R;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDetailsViewModel extends StateMachine<WallpaperDetailsViewModel.DetailsState, WallpaperDetailsViewModel.DetailsEvent> {
    /**
     * Built from FavouriteSelector, which yields null while the state is Idle.
     */
    private final LiveData<Boolean> favourite;

    private final LiveData<Boolean> menuVisible;

    /**
     * Carries string resource ids for one-shot toast messages, posted only by updateFavourite.
     */
    private final SingleLiveEvent<Integer> toast;

    private final int wallpaperId;

    public WallpaperDetailsViewModel(PostExecutionThread postExecutionThread, int wallpaperId) {
        // Starts in the shared Idle instance; the PostExecutionThread is handed straight to
        // StateMachine.
        super(DetailsState.Idle.INSTANCE, postExecutionThread);
        this.wallpaperId = wallpaperId;
        this.favourite = select(FavouriteSelector.INSTANCE);
        this.toast = new SingleLiveEvent<Integer>();
        this.menuVisible = select(MenuVisibleSelector.INSTANCE);
    }

    /**
     * Compares the requested value with the repository, not with the state, and acts only when
     * they differ. Favourite and unchecked removes it; not favourite and checked adds it; each of
     * these posts a toast. The other two cases do nothing, so a repeated event with the same value
     * neither writes nor toasts.
     */
    private final void updateFavourite(DetailsState.Loaded state, boolean isChecked) {
        FavoritesRepository favoritesRepository = FavoritesRepository.instance;
        if (favoritesRepository.isFavorite(state.getWallpaper().getId())) {
            if (!isChecked) {
                favoritesRepository.removeFavorite(state.getWallpaper().getId());
                this.toast.postValue(R.string.toast_removed_from_favorites);
            }
        } else if (isChecked) {
            // The whole Wallpaper is stored on add, while removal above goes by id only.
            favoritesRepository.addFavorite(state.getWallpaper());
            this.toast.postValue(R.string.toast_added_to_favorites);
        }
    }

    public final LiveData<Boolean> getFavourite() {
        return this.favourite;
    }

    public final LiveData<Boolean> getMenuVisible() {
        return this.menuVisible;
    }

    public final SingleLiveEvent<Integer> getToast() {
        return this.toast;
    }

    @Override
    protected DetailsState reduce(DetailsState state, DetailsEvent event) {
        if (event instanceof DetailsEvent.LoadEvent) {
            return new DetailsState.Loaded(((DetailsEvent.LoadEvent)event).getWallpaper(), false);
        }
        // Outside Loaded the remaining events fall through, and the incoming state is returned as
        // is.
        if (state instanceof DetailsState.Loaded) {
            if (event instanceof DetailsEvent.FavouriteChanged) {
                // No new state comes from this branch; the change lives only in the repository, so
                // reduce returns the same state object.
                updateFavourite((DetailsState.Loaded)state, ((DetailsEvent.FavouriteChanged)event).isChecked());
            } else if (event instanceof DetailsEvent.MenuStateChanged) {
                // The menu is visible when the event is not checked
                DetailsState.Loaded loaded = (DetailsState.Loaded)state;
                // Example: MenuStateChanged(true) gives isMenuVisible false and
                // MenuStateChanged(false) gives true, with the same wallpaper carried over.
                state = loaded.copy(loaded.getWallpaper(), !((DetailsEvent.MenuStateChanged)event).isChecked());
            }
        }
        return state;
    }

    /**
     * The private constructor allows only the nested event classes as subclasses, which is the set
     * that reduce tests for.
     */
    public static abstract class DetailsEvent {
        private DetailsEvent() {}

        public static final class FavouriteChanged extends DetailsEvent {
            private final boolean isChecked;

            public FavouriteChanged(boolean isChecked) {
                super();
                this.isChecked = isChecked;
            }

            public final boolean isChecked() {
                return this.isChecked;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof FavouriteChanged))
                    return false;
                // Value equality on the flag alone; hashCode below maps true to 1 and false to 0,
                // which keeps it consistent with equals.
                return this.isChecked == ((FavouriteChanged)other).isChecked;
            }

            @Override
            public int hashCode() {
                return this.isChecked ? 1 : 0;
            }

            @Override
            public String toString() {
                return "OnFavouriteChanged(isChecked=" + this.isChecked + ')';
            }
        }

        public static final class MenuStateChanged extends DetailsEvent {
            private boolean isChecked;

            public MenuStateChanged(boolean isChecked) {
                super();
                this.isChecked = isChecked;
            }

            public final boolean isChecked() {
                return this.isChecked;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof MenuStateChanged))
                    return false;
                return this.isChecked == ((MenuStateChanged)other).isChecked;
            }

            @Override
            public int hashCode() {
                return this.isChecked ? 1 : 0;
            }

            @Override
            public String toString() {
                return "ChangeMenuState(isChecked=" + this.isChecked + ')';
            }
        }

        public static final class LoadEvent extends DetailsEvent {
            private final Wallpaper wallpaper;

            public LoadEvent(Wallpaper wallpaper) {
                super();
                this.wallpaper = wallpaper;
            }

            public final Wallpaper getWallpaper() {
                return this.wallpaper;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof LoadEvent))
                    return false;
                // Intrinsics.areEqual compares wallpapers and accepts nulls, but hashCode below
                // calls wallpaper.hashCode directly and so needs a non-null wallpaper.
                return Intrinsics.areEqual(this.wallpaper, ((LoadEvent)other).wallpaper);
            }

            @Override
            public int hashCode() {
                return this.wallpaper.hashCode();
            }

            @Override
            public String toString() {
                return "Loaded(wallpaper=" + this.wallpaper + ')';
            }
        }
    }

    /**
     * The private constructor closes the hierarchy to Idle and Loaded, the only states reduce and
     * the selectors handle.
     */
    public static abstract class DetailsState {
        private DetailsState() {}

        public static final class Idle extends DetailsState {
            /**
             * A single shared instance; Idle carries no data, so one object serves every use.
             */
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super();
            }
        }

        public static final class Loaded extends DetailsState {
            private final boolean isMenuVisible;

            private final Wallpaper wallpaper;

            public Loaded(Wallpaper wallpaper, boolean isMenuVisible) {
                super();
                this.wallpaper = wallpaper;
                this.isMenuVisible = isMenuVisible;
            }

            /**
             * Both fields are final, so every change of wallpaper or menu flag goes through a new
             * instance; reduce must return it rather than mutate the state.
             */
            public final Loaded copy(Wallpaper wallpaper, boolean isMenuVisible) {
                return new Loaded(wallpaper, isMenuVisible);
            }

            public final Wallpaper getWallpaper() {
                return this.wallpaper;
            }

            public final boolean isMenuVisible() {
                return this.isMenuVisible;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other)
                    return true;
                if (!(other instanceof Loaded))
                    return false;
                Loaded loaded = (Loaded)other;
                if (!Intrinsics.areEqual(this.wallpaper, loaded.wallpaper))
                    return false;
                return this.isMenuVisible == loaded.isMenuVisible;
            }

            @Override
            public int hashCode() {
                // Example: a wallpaper hash of 10 with the menu visible gives 10 * 31 + 1 = 311,
                // and with it hidden gives 310.
                return this.wallpaper.hashCode() * 31 + (this.isMenuVisible ? 1 : 0);
            }

            @Override
            public String toString() {
                return "Loaded(wallpaper=" + this.wallpaper + ", isMenuVisible=" + this.isMenuVisible + ')';
            }
        }
    }
}
