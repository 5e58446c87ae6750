/*
 * Checks four ways to pause and resume, telling frozen from running by whether the ball's y
 * changes, and checks that block timers leave out time spent hidden.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest extends GameTest
{
	static final int PAUSE_IMAGE = 0x28285A;

	static void assertFrozen() throws InterruptedException
	{
		assertTrue(canvas.paused);
		int y = ball().y;
		Thread.sleep(100);
		assertEquals("nothing moves while paused", y, ball().y);
	}

	static void assertRunning()
	{
		assertFalse(canvas.paused);
		int y = ball().y;
		waitFor(() -> ball().y != y);
	}

	@Test
	public void jobPauseByKeyTapOrHiding() throws InterruptedException
	{
		press(FIRE);
		// layout() with no triples empties the level, so only the served ball moves.
		step(() -> {
			layout();
			serve(120, 150, 0, 0, 30, 0);
			set("paddleX", 85);
		});
		press(SOFT_RIGHT);
		assertFrozen();
		assertEquals(PAUSE_IMAGE, pixel(paint(), 120, 300));
		press(SOFT_RIGHT);
		assertRunning();

		canvas.pointerPressed(210, 310);
		assertFrozen();
		canvas.pointerPressed(210, 310);
		assertRunning();

		canvas.hideNotify();
		canvas.showNotify();
		assertFrozen();
		press(SOFT_RIGHT);
		assertRunning();

		midlet.pauseApp();
		midlet.startApp();
		assertFrozen();
		press(SOFT_RIGHT);
		assertRunning();
		assertEquals("a resume starts no second frame thread", 1,
			Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof FrameThread).count());
	}

	@Test
	public void ruleBlockTimersSkipThePausedTime() throws InterruptedException
	{
		step(() -> {
			// The type 11 block is 5 seconds into its 7-second phase; 2.5 seconds hidden would
			// pass 7 if they were counted, so a block still on frame 0 and a timerStart moved on
			// by at least 2500 ms show the pause was skipped.
			layout(11, 180, 40);
			blocks()[0].timerStart -= 5000;
		});
		long before = blocks()[0].timerStart;
		canvas.hideNotify();
		Thread.sleep(2500);
		canvas.showNotify();
		press(SOFT_RIGHT);
		// Waits for the game to handle the return from hiding before the block is checked.
		waitFor(() -> !canvas.wasHidden);
		step(() -> {});
		assertEquals("no phase change: 5 s of play, not 7.5", 0, blocks()[0].frame);
		assertTrue(blocks()[0].timerStart - before >= 2500);
	}
}
