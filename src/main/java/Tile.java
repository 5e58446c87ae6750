// ---------------------------------------------
// Structure to store tile details
// ---------------------------------------------
final class Tile 
{
	int x;
	int y;
	int phase;
	
	/**
	 * Each tile starts at phase 0.
	 */
	public Tile(int _x, int _y, int _b) 
	{ 
		x = _x; 
		y = _y; 
		phase=0;
	} 
}
