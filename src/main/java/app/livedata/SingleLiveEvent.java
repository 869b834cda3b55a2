package app.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link MutableLiveData} subclass for one-shot events such as
 * navigation commands, toast messages, or snack bars.
 * <p>
 * Each value is delivered only once per every {@link #setValue(Object)} call.
 *
 * @see MutableLiveData
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

	public static final Companion companion = new Companion(null);

	private final AtomicBoolean pending = new AtomicBoolean(false);

	/**
	 * {@inheritDoc}
	 * <p>
	 * Multiple observers may be registered,
	 * but only one of them will be notified of changes.
	 */
	@Override
	public void observe(LifecycleOwner owner, Observer<? super T> observer) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Intrinsics.checkNotNullParameter(observer, "observer");
		if (hasActiveObservers()) {
			Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
		}
		// A value is passed on only by the call that flips pending from true to false. One
		// setValue therefore reaches at most one observer, and the value is not re-delivered on
		// resubscription or after a lifecycle restart.
		super.observe(owner, t -> {
			if (pending.compareAndSet(true, false)) {
				observer.onChanged(t);
			}
		});
	}

	/**
	 * Updates the stored data and marks it as pending,
	 * so that only one observer receives it.
	 *
	 * @param data the value to set
	 */
	@Override
	public void setValue(T data) {
		// pending must be set before super.setValue, because that call dispatches to active
		// observers synchronously.
		pending.set(true);
		super.setValue(data);
	}

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
