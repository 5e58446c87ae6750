// ---------------------------------------------
// Structure to store a falling powerup
// ---------------------------------------------
final class Powerup 
{
	int x;
	int y;
	int type;
	
	/**
	 * Arguments go in x, y, type order; nothing is checked or clamped.
	 */
	public Powerup(int _x, int _y, int _t) 
	{ 
		x = _x; 
		y = _y; 
		type = _t;
	} 
}
