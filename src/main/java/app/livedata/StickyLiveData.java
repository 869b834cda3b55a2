package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class StickyLiveData<T> extends MutableLiveData<T> {

	private final AtomicBoolean hasValue = new AtomicBoolean(false);

	@Override
	public void observe(LifecycleOwner owner, Observer<? super T> observer) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Intrinsics.checkNotNullParameter(observer, "observer");
		// Each observe call resets the shared flag, so a value already held is not replayed to the
		// new observer. Only later setValue calls get through.
		hasValue.set(false);
		super.observe(owner, t -> {
			if (hasValue.get()) {
				observer.onChanged(t);
			}
		});
	}

	@Override
	public void setValue(T data) {
		hasValue.set(true);
		super.setValue(data);
	}

	public final void setEmpty() {
		// setValue sets the flag, so observers do receive this null.
		setValue(null);
	}
}
