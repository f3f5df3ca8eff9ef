package oblavo;

/**
 * Mutable holder for a single int value.
 */
public final class Counter {
	/**
	 * Holders share the instance, so setValue is seen by all of them.
	 */
	private int value;

	public Counter() {
		value = 0;
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
