package com.prilafen.fmb.mvc.widget.dragtop.event;

/**
 * The drag-top layout's own event bus: a separate instance of greenrobot's EventBus 2.4, whose
 * subscribers receive posted events in public onEvent methods.
 */
public class EventBus extends de.greenrobot.event.EventBus {

	private static volatile EventBus defaultInstance;

	public static EventBus getDefault() {
		if (defaultInstance == null) {
			synchronized (EventBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new EventBus();
				}
			}
		}
		return defaultInstance;
	}
}
