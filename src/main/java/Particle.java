import java.util.Random;

// ----------------------------------------------
// Particle object
// ----------------------------------------------
final class Particle 
{
	public int x;
	public int y;
	public int startX;
	public int startY;
	public int speed;
	public boolean grounded;
	public int velocityX;
	public int velocityY;
	public int lifetime;
	public int gravity;
	public int age;
	public int bounce;
	public int fade;
	public int alpha;
	public int fixedX;
	public int fixedY;
	
	private Random rand;
	
	public Particle(int _x, int _y, int _s, boolean _g, int _st, int _se, int _b, int _speedx, int _speedy)
	{
		// Adding _speedx to the seed lets particles made in the same millisecond follow different
		// random sequences.
		rand = new Random(System.currentTimeMillis() + _speedx);
		x = _x;
		y = _y;
		speed = 2;
		
		grounded = _g;
		
		velocityX = (randomBelow(2));
		velocityY = (randomBelow(2));
	
		// A grounded particle always starts moving down at 1, whatever was drawn.
		if(grounded)
		{
			velocityY = 1;
		}
		
		lifetime = (randomBelow(8) + 1);
		// Fixed point with 8 fractional bits: x = 3 is stored as 768.
		fixedX = (x << 8);
		
		gravity = _speedy;
		fixedY = (y << 8);
		
		startX = _st;
		startY = _se;
		
		age = 0;
		
		bounce = _b;
		
		fade = 0;
		alpha = 100;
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
