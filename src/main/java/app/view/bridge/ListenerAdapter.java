package app.view.bridge;

import com.adcolony.sdk.a0_2;

public class ListenerAdapter implements Listener
{
	public ListenerAdapter(a0_2 d)
	{
		super();
	}

	/**
	 * Throws ClassCastException for any event that is not a DataTableSerializer.
	 */
	@Override
	public void onEvent(Object event)
	{
		// the event is expected to be a DataTableSerializer
		DataTableSerializer e = (DataTableSerializer) event;
	}
}
