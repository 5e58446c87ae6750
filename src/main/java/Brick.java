// --------------------------------------------------------------------
// Class to store brick information
// --------------------------------------------------------------------
final class Brick 
{
	public int type;
	public int x;
	public int originY;
	public int width;
	public int height;
	public int y;
	public int frame;
	public boolean movingRight;
	public long timerStart;
	public int originX;
	
	/**
	 * The sixth argument is not stored; timerStart starts at 0.
	 */
	public Brick(int _t, int _w, int _h, int _x, int _y, int _e)
	{
		type = _t;
		originY = _y;
		width	= _w;
		height  = _h;
		x 		= _x;
		y 		= _y;
		frame 	= 0;
		movingRight = true;
		// Keeps the starting x after x itself changes.
		originX = x;
	} 
}
