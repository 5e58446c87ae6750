/**
 * Runs the game loop forever, advancing the canvas whenever it is not paused and, when it asks for
 * a redraw, yielding until canvas.frameDelay ms have passed. Overshoot up to 50 ms shifts the next
 * frame earlier (delay 40, elapsed 47: 7 ms); larger overshoot is dropped.
 */
public final class FrameThread extends Thread
{
	private GameCanvas canvas;
	
	// Time of last redraw.
	private long lastTime;
	
	// Flag to indicate thread has been started.
	boolean started;
	
	private long delay;	
	
	FrameThread( GameCanvas c ) 
	{
		canvas = c;
	}
	
	public final void run()
	{
		lastTime = System.currentTimeMillis(); 
		
		while ( true )
		{
			if(!canvas.paused)
			{
				canvas.updateGame();
			}
			if ( canvas.needsRedraw )
			{
				do
				{
					synchronized(FrameThread.this)
					{
						try{ yield(); }
						catch( Exception anyError ) {}  
					}
				} while ( (System.currentTimeMillis() - lastTime) < canvas.frameDelay );

				delay = System.currentTimeMillis() - lastTime - canvas.frameDelay;
				if(delay > 50)
					delay = 0;
				lastTime = System.currentTimeMillis();
				lastTime -= delay;
			}
		}
	} 
}
