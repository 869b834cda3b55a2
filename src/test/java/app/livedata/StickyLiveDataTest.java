package app.livedata;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The shared action events as the wallpaper pages observe them: a page that comes later gets only
 * later values, and a page that was stopped gets what it missed when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickyLiveDataTest {

    /** A page whose lifecycle the test moves. */
    private static final class Page implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final List<String> received = new ArrayList<>();

        Page(StickyLiveData<String> data) {
            // The page is resumed before it observes, so it is active from the start.
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
            data.observe(this, received::add);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    @Test
    public void aHeldValueIsNotReplayedToALaterPageButReachesAStoppedPageOnItsReturn() {
        StickyLiveData<String> data = new StickyLiveData<>();
        Page first = new Page(data);
        data.setValue("a");
        // CREATED is below STARTED, so the first page stops receiving and "b" is held.
        first.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        data.setValue("b");
        // The second page comes after "b" and must not get it.
        Page second = new Page(data);
        // Back in RESUMED, the first page gets the "b" it missed before "c".
        first.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        data.setValue("c");
        assertEquals(List.of("a", "b", "c"), first.received);
        assertEquals(List.of("c"), second.received);
    }
}
