/*
 * Runs a paged wallpaper list as a state machine: it stays Idle until an Init event loads the
 * wallpapers of one category, then becomes Ready, and OnPageChanged events move its current page.
 * reduce computes each next state from the current state and the incoming event, and the base
 * StateMachine receives the start state and a PostExecutionThread. Four LiveData fields are built
 * by select from small selector functions over the state. On a page change, reduce also pushes the
 * wallpapers that follow the new page through a one-shot event.
 */
package com.fenneza.eltevel.wallpapers;

import androidx.lifecycle.LiveData;

import app.threading.PostExecutionThread;
import app.livedata.SingleLiveEvent;
import app.presentation.StateMachine;
import app.data.config.catalog.store.WallpaperStore;
import app.favorites.FavoritesRepository;

import com.eltevel.core.models.Wallpaper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WallpaperListViewModel extends StateMachine<WallpaperListViewModel.State, WallpaperListViewModel.Event> {

    /**
     * Each of these four fields is derived by select from a selector over the current state; the
     * selectors yield null or false while the state is Idle.
     */
    private final LiveData<List<Wallpaper>> wallpapers =
            select(WallpapersSelector.INSTANCE);
    private final LiveData<Boolean> isFavoritesEmpty =
            select(IsEmptyFavorites.INSTANCE);
    private final LiveData<Boolean> hasPreviousPage =
            select(HasPreviousPage.INSTANCE);
    private final LiveData<Boolean> hasNextPage =
            select(HasNextPage.INSTANCE);

    /**
     * One-shot channel that reduce fills, through publishWallpaper, with the wallpapers after the
     * current page.
     */
    private final SingleLiveEvent<Wallpaper> selectedWallpaper = new SingleLiveEvent<>();

    /**
     * Starts in the shared Idle instance; the PostExecutionThread is handed straight to
     * StateMachine.
     */
    public WallpaperListViewModel(PostExecutionThread postExecutionThread) {
        super(State.Idle.INSTANCE, postExecutionThread);

    }

    public final SingleLiveEvent<Wallpaper> getSelectedWallpaper() {
        return selectedWallpaper;
    }

    public final LiveData<List<Wallpaper>> getWallpapers() {
        return wallpapers;
    }

    public final LiveData<Boolean> getHasPreviousPage() {
        return hasPreviousPage;
    }

    public final LiveData<Boolean> getFavoritesEmpty() {
        return isFavoritesEmpty;
    }


    public final LiveData<Boolean> getHasNextPage() {
        return hasNextPage;
    }

    /**
     * The private constructor closes the hierarchy, so only the nested Ready and Idle can extend
     * State.
     */
    public static abstract class State {
        private State() {
        }

        /**
         * Loaded list of one category; currentPage is an index into wallpapers, and HasNextPage
         * treats index size - 1 as the last page.
         */
        public static final class Ready extends WallpaperListViewModel.State {
            private final int categoryId;
            @NotNull
            private final String type;
            @NotNull
            private final List<Wallpaper> wallpapers;
            private final int currentPage;

            public Ready(int categoryId, @NotNull String type, @NotNull List<Wallpaper> wallpapers, int currentPage) {
                super();

                this.categoryId = categoryId;
                this.type = type;
                this.wallpapers = wallpapers;
                this.currentPage = currentPage;
            }

            // Each bit set in mask keeps the matching value of ready instead of the given one.
            public static WallpaperListViewModel.State.Ready copyWithMask(WallpaperListViewModel.State.Ready ready, int categoryId, String type, List<Wallpaper> wallpapers, int currentPage, int mask, Object marker) {
                // With mask 7, as reduce passes, categoryId, type and wallpapers are kept and only
                // currentPage takes the given value, so the null type and list arguments are never
                // used; marker plays no part.
                return ready.copy((mask & 1) != 0 ? ready.categoryId : categoryId, (mask & 2) != 0 ? ready.type : type,
                        (mask & 4) != 0 ? ready.wallpapers : wallpapers, (mask & 8) != 0 ? ready.currentPage : currentPage);
            }

            @NotNull
            public final WallpaperListViewModel.State.Ready copy(int categoryId, @NotNull String type, @NotNull List<Wallpaper> wallpapers, int currentPage) {
                // Always builds a new Ready and leaves the receiver unchanged.
                return new WallpaperListViewModel.State.Ready(categoryId, type, wallpapers, currentPage);
            }

            public final int getCategoryId() {
                return this.categoryId;
            }

            @NotNull
            public final List<Wallpaper> getWallpapers() {
                return this.wallpapers;
            }

            public final int getCurrentPage() {
                return this.currentPage;
            }

            /**
             * Value equality over all four fields, comparing the lists by their own equals;
             * hashCode mixes the same fields, so equal states hash alike.
             */
            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof Ready)) {
                    return false;
                } else {
                    Ready other = (Ready)o;
                    if (this.categoryId != other.categoryId) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.type, other.type)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.wallpapers, other.wallpapers)) {
                        return false;
                    } else {
                        return this.currentPage == other.currentPage;
                    }
                }
            }

            @Override
            public int hashCode() {
                // Example: categoryId 1 gives ((1 * 31 + type hash) * 31 + list hash) * 31 +
                // currentPage, with int overflow simply wrapping.
                int result = this.categoryId;
                result = result * 31 + this.type.hashCode();
                result = result * 31 + this.wallpapers.hashCode();
                return result * 31 + this.currentPage;
            }

            @NotNull
            @Override
            public String toString() {
                return "Ready(categoryId=" + this.categoryId + ", type=" + this.type + ", wallpapers=" + this.wallpapers + ", currentPage=" + this.currentPage + ")";
            }
        }

        /**
         * Stateless start state kept as one shared instance; every selector maps it to null or
         * false.
         */
        public static final class Idle extends WallpaperListViewModel.State {
            public static final WallpaperListViewModel.State.Idle INSTANCE;

            private Idle() {
                super();
            }

            static {
                INSTANCE = new WallpaperListViewModel.State.Idle();
            }
        }
    }

    /**
     * Private constructor closes the hierarchy; reduce acts on OnPageChanged and Init.
     */
    public static abstract class Event {
        private Event() {
        }

        /**
         * Carries the page index the view moved to; reduce uses it only when the state is Ready.
         */
        public static final class OnPageChanged extends WallpaperListViewModel.Event {
            private final int pageIndex;

            public OnPageChanged(int pageIndex) {
                super();
                this.pageIndex = pageIndex;
            }

            public final int getPageIndex() {
                return this.pageIndex;
            }

            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                } else if (!(object instanceof OnPageChanged)) {
                    return false;
                } else {
                    OnPageChanged event = (OnPageChanged)object;
                    return this.pageIndex == event.pageIndex;
                }
            }

            /**
             * The page index itself serves as the hash, matching equals, which compares only that
             * field.
             */
            @Override
            public int hashCode() {
                return this.pageIndex;
            }

            @NotNull
            @Override
            public String toString() {
                return "OnPageChanged(pageIndex=" + this.pageIndex + ")";
            }
        }

        /**
         * Asks reduce to load a category; for any category but favorites, type is the key used to
         * query WallpaperStore.
         */
        public static final class Init extends WallpaperListViewModel.Event {
            private final int categoryId;
            @NotNull
            private final String type;

            public Init(int categoryId, String type) {
                super();

                this.categoryId = categoryId;
                this.type = type;
            }

            public final int getCategoryId() {
                return this.categoryId;
            }

            public final String getType() {
                return this.type;
            }

            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof Init)) {
                    return false;
                } else {
                    Init other = (Init)o;
                    if (this.categoryId != other.categoryId) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(this.type, other.type);
                    }
                }
            }

            /**
             * Combines the same two fields equals compares, for example id 3 gives 3 * 31 + type
             * hash.
             */
            @Override
            public int hashCode() {
                int result = this.categoryId;
                return result * 31 + this.type.hashCode();
            }

            @NotNull
            @Override
            public String toString() {
                return "Init(categoryId=" + this.categoryId + ", type=" + this.type + ")";
            }
        }
    }

    // Category id -2000 stands for the favorites.
    private final List<Wallpaper> loadWallpapers(Event.Init event) {
        // Favorites come from FavoritesRepository; any other id loads by type from WallpaperStore,
        // so the id itself only matters for this check.
        return event.getCategoryId() == -2000
                ? FavoritesRepository.instance.getFavorites()
                : WallpaperStore.INSTANCE.getWallpapersOfType(event.getType());
    }

    @NotNull
    @Override
    protected State reduce(@NotNull State state, @NotNull Event event) {
        // Init is handled in any state, so sending it again reloads the list and resets the page
        // to 0.
        if (event instanceof Event.Init) {
            return new State.Ready(((Event.Init)event).getCategoryId(), ((Event.Init)event).getType(), this.loadWallpapers((Event.Init)event), 0);
        } else {
            // Before Init, every other event leaves Idle as it is.
            if (state instanceof State.Ready) {
                State newState;
                if (event instanceof Event.OnPageChanged) {
                    // Publishes the two wallpapers that follow the new page, if present.
                    Wallpaper next = CollectionsKt.getOrNull(((State.Ready) state).getWallpapers(), ((Event.OnPageChanged) event).getPageIndex() + 1);
                    // getOrNull returns null past the end; for example, with 5 wallpapers and page
                    // 3, next is index 4 and nextNext is null, and publishWallpaper skips the
                    // null.
                    Wallpaper nextNext = CollectionsKt.getOrNull(((State.Ready) state).getWallpapers(), ((Event.OnPageChanged) event).getPageIndex() + 2);
                    // Pushed in order, next before nextNext.
                    this.publishWallpaper(next);
                    this.publishWallpaper(nextNext);
                    // The page index is stored as given, with no range check.
                    newState = State.Ready.copyWithMask((State.Ready) state, 0, null, null, ((Event.OnPageChanged) event).getPageIndex(), 7, null);
                } else {
                    // Any other event leaves a Ready state unchanged.
                    newState = state;
                }

                return newState;
            } else {
                return state;
            }
        }
    }

    private void publishWallpaper(@Nullable Wallpaper wallpaper) {
        // Null means there is no wallpaper at that index, so nothing is published.
        if (wallpaper != null) {
            getSelectedWallpaper().setValue(wallpaper);
        }
    }
}
