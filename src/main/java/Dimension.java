// ----------------------------------
// Helper for storing two values
// ----------------------------------
final class Dimension
{
	int width;
	int height;
	
	/**
	 * Plain pair of values with no checks.
	 */
	public Dimension(int w, int h)
	{
		width = w;
		height = h;
	}
}
