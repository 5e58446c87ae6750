// --------------------------------------------------------------------
// Class to store brick information
// --------------------------------------------------------------------
final class Brick 
{
	public int originX;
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
	public Brick(int _x, int _y, int _w, int _h, int _s, int _e)
	{
		originX = _x;
		originY = _y;
		width	= _w;
		height  = _h;
		stage 	= _s;
		frame 	= 0;
		visible = true;
		// Keeps the starting height after height itself changes.
		initialHeight = height;
	} 
}
