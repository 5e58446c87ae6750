// ------------------------------------------------------
// Helper for storing a point together with a time
// ------------------------------------------------------
final class TimedCoord 
{ 	
	int x,y;
	long  time;
	
	/**
	 * Stores only the point and its time.
	 */
	public TimedCoord(int _x, int _y, int _c, long _t) 
	{ 
		x = _x; 
		y = _y; 
		time = _t; 		
	} 
}
