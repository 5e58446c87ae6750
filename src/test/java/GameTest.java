import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the real WipeOut in MicroEmulator's headless host once per test class; the build runs
// each class in its own JVM. Headless never paints by itself, so the tests paint when they need to.
public abstract class GameTest
{
	static final int LEFT = -3, RIGHT = -4, FIRE = -5, UP = -1, DOWN = -2, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static WipeOut midlet;
	static GameCanvas canvas;
	static Image firstFrame, secondFrame;

	@BeforeClass
	public static void start() throws Exception
	{
		launch();
		boot();
	}

	static void launch()
	{
		// All pixel checks assume this 240 by 320 screen.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "WipeOut"});
		midlet = (WipeOut) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> Display.getDisplay(midlet).getCurrent() != null);
		canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static void boot()
	{
		firstFrame = paint();
		// Both images and a laid-out level must exist before the second frame is worth painting.
		waitFor(() -> canvas.imagesLoaded && get(canvas, "blocks") != null && num("blockCount") > 0);
		secondFrame = paint();
		step(() -> {}); // the frame thread ends laying out level 1 before a test presses
	}

	static Image paint()
	{
		Image image = Image.createImage(240, 320);
		canvas.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so colours compare as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	static void waitFor(BooleanSupplier condition)
	{
		// Polls every millisecond and fails after 15 s rather than hanging the build.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try { Thread.sleep(1); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	static Object get(Object target, String name)
	{
		try { return field(target, name).get(target); }
		catch (Exception e) { throw new AssertionError(e); }
	}

	static int num(String name)
	{
		return ((Number) get(canvas, name)).intValue();
	}

	static void set(String name, Object value)
	{
		try { field(canvas, name).set(canvas, value); }
		catch (Exception e) { throw new AssertionError(e); }
	}

	private static Field field(Object target, String name) throws NoSuchFieldException
	{
		// getDeclaredField finds only fields declared on the class itself, not inherited ones.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static void press(int keyCode)
	{
		// Press and release arrive back to back, with no frame in between.
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	/** Holds a key down until the game shows it took effect, as a player would. */
	static void hold(int keyCode, BooleanSupplier until)
	{
		canvas.keyPressed(keyCode);
		waitFor(until);
		canvas.keyReleased(keyCode);
	}

	static Particle ball()
	{
		return ((Particle[]) get(canvas, "ballList"))[0];
	}

	static Brick[] blocks()
	{
		return (Brick[]) get(canvas, "blocks");
	}

	/** Runs a scene change while the frame and tick threads stand still, then lets play go on. */
	static void step(Runnable change)
	{
		// Pausing first stops the threads from re-entering game code. Each thread counts as still
		// only after three stack samples in a row show no GameCanvas frame.
		canvas.paused = true;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof FrameThread || t instanceof TickThread)
				for (int quiet = 0; quiet < 3; )
					quiet = Arrays.toString(t.getStackTrace()).contains("GameCanvas") ? 0 : quiet + 1;
		change.run();
		// Play resumes only after the change is complete.
		canvas.paused = false;
	}

	/** Sends the single ball in play from (x, y); stepX 0 keeps it on a vertical line. */
	static void serve(int x, int y, int directionX, int directionY, int stepY, int stepX)
	{
		set("ballCount", 1);
		set("powerupCount", 0);
		Particle b = ball();
		b.grounded = false;
		b.x = x;
		b.y = y;
		// The position is kept twice, once with 8 fraction bits, and both must agree: 105 << 8 =
		// 26880.
		b.fixedX = x << 8;
		b.fixedY = y << 8;
		b.directionX = directionX;
		b.directionY = directionY;
		b.stepY = stepY;
		b.stepX = stepX;
		b.speed = 2;
		b.cooldown = 0;
	}

	/** Replaces the level with the given blocks: type, x, y for each. */
	static void layout(int... typeXY)
	{
		Brick[] blocks = blocks();
		// Entries past the given blocks stay in the array but lie beyond blockCount.
		for (int i = 0; i < typeXY.length / 3; i++)
		{
			blocks[i] = new Brick(typeXY[i * 3], num("blockWidth"), num("blockHeight"), typeXY[i * 3 + 1], typeXY[i * 3 + 2], 0);
			// Block timers start from now, so phased and sliding blocks begin fresh.
			blocks[i].timerStart = System.currentTimeMillis();
		}
		set("blockCount", typeXY.length / 3);
		set("blocksRemaining", 50);
		set("balls", 3);
		set("effectCount", 0);
	}
}
