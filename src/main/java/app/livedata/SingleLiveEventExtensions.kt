package app.livedata

// Kotlin call form of SingleLiveEventKt.trigger.
fun SingleLiveEvent<Unit>.offerEvent() = SingleLiveEventKt.trigger(this)
