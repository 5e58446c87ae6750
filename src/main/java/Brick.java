// --------------------------------------------------------------------
// Class to store brick information
// --------------------------------------------------------------------
final class Brick 
{
	public int originX;
	public int x;
	public int originY;
	public int width;
	public int height;
	public int stage;
	public int frame;
	public boolean visible;
	public long elapsed;
	public int initialHeight;
	
	/**
	 * The sixth argument is not stored; elapsed starts at 0.
	 */
	public Brick(int _t, int _w, int _h, int _x, int _y, int _e)
	{
		originX = _t;
		originY = _y;
		width	= _w;
		height  = _h;
		x 		= _x;
		stage 	= _y;
		frame 	= 0;
		visible = true;
		// Keeps the starting x after x itself changes.
		initialHeight = x;
	} 
}
