package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class StickyLiveData<T> extends MutableLiveData<T> {

	private final AtomicInteger setCount = new AtomicInteger(0);

	@Override
	public void observe(LifecycleOwner owner, Observer<? super T> observer) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Intrinsics.checkNotNullParameter(observer, "observer");
		// Each observer remembers how many values were set before it came, so a value already held
		// is not replayed to it, while the other observers keep what they have not yet received.
		// Only later setValue calls get through.
		int seen = setCount.get();
		super.observe(owner, t -> {
			if (setCount.get() > seen) {
				observer.onChanged(t);
			}
		});
	}

	@Override
	public void setValue(T data) {
		setCount.incrementAndGet();
		super.setValue(data);
	}

	public final void setEmpty() {
		// setValue counts it, so observers do receive this null.
		setValue(null);
	}
}
