// -------------------------------------------------------------------------
// Clock thread to wake up the canvas each 5ms
// -------------------------------------------------------------------------

public final class TickThread extends Thread
{
	// Interval between ticks.
	private long interval;
	
	// Time of last tick.
	private long lastTick;
	
	// Flag to indicate thread has been started.
	boolean started;
	
	// The canvas.
	private GameCanvas canvas;

	TickThread( GameCanvas c )
	{
		canvas = c;
	}
	
	/**
	 * Calls movePaddle roughly every 5 ms and yields between checks rather than sleeping.
	 */
	public final void run()
	{
		interval = 5;
		lastTick = System.currentTimeMillis(); 
		// Starting one interval in the past makes the first tick fire almost at once.
		lastTick -= interval;
		
		while ( true )
		{
			if ( ( (System.currentTimeMillis() - lastTick) ) > interval )
			{
				canvas.movePaddle();
				
				// Carry the overshoot past the interval into the next tick.
				lastTick = System.currentTimeMillis() - (System.currentTimeMillis() - lastTick - interval);
			}
			else 
			{
				synchronized(TickThread.this)
				{
					try
					{
						yield();
					}  catch( Exception anyError ) {}
				}
			}
		}
	}
}
