import java.util.Random;

// ----------------------------------------------
// Particle object
// ----------------------------------------------
final class Particle 
{
	public int x;
	public int y;
	public int width;
	public int height;
	public int speed;
	public boolean grounded;
	public int directionX;
	public int directionY;
	public int stepY;
	public int stepX;
	public int cooldown;
	public int passThrough;
	public int stickOffset;
	public int lastHitBlock;
	public int fixedX;
	public int fixedY;
	
	private Random rand;
	
	public Particle(int _x, int _y, int _s, boolean _g, int _w, int _h, int _p, int _seed, int _stepX)
	{
		// Adding _seed to the time seed lets particles made in the same millisecond follow different
		// random sequences.
		rand = new Random(System.currentTimeMillis() + _seed);
		x = _x;
		y = _y;
		speed = 2;
		
		grounded = _g;
		
		directionX = randomBelow(2);
		directionY = randomBelow(2);
	
		// A grounded particle always starts moving up (directionY 1), whatever was drawn.
		if(grounded)
		{
			directionY = 1;
		}
		
		stepY = randomBelow(8) + 1;
		// Fixed point with 8 fractional bits: x = 3 is stored as 768.
		fixedX = (x << 8);
		
		stepX = _stepX;
		fixedY = (y << 8);
		
		width = _w;
		height = _h;
		
		cooldown = 0;
		
		passThrough = _p;
		
		stickOffset = 0;
		lastHitBlock = 100;
	}
	/**
	 * Returns 0 to range-1; Java's % keeps the sign of nextInt, so negative results are shifted up
	 * by range.
	 */
	private int randomBelow( int range )
	{
		int r = rand.nextInt() % range;
		if ( r < 0 ) 
			r += range;
		return r;
	}
	
}
