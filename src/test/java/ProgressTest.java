/*
 * Checks level and game progress: clearing a level, losing balls and lives, the thousand-point
 * life, and winning after the last level. Overlays are told apart by the colour at the screen
 * centre, and currentLevel counts from 0.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTest extends GameTest
{
	static final int LEVEL_OVERLAY = 0x1E5A1E, GAME_OVER = 0x6E1414, GAME_FINISHED = 0x967814;

	/** Leaves one block that counts and knocks it out. */
	static void clearLevel()
	{
		step(() -> {
			// A single counted block left in the level makes its break clear the level.
			layout(0, 100, 100);
			set("blocksRemaining", 1);
			serve(105, 125, 0, 1, 30, 0);
		});
	}

	static void loseBall()
	{
		step(() -> serve(200, num("paddleY") + 5, 0, 0, 30, 0));
	}

	@Test
	public void jobClearedLevelGivesTheNextWithOverlayAndBonus()
	{
		press(FIRE);
		clearLevel();
		waitFor(() -> num("currentLevel") == 1);
		step(() -> {});
		assertTrue(canvas.overlayShown);
		// Level two's layout has 30 blocks, of which 18 count toward blocksRemaining.
		assertEquals(30, num("blockCount"));
		assertEquals(18, num("blocksRemaining"));
		assertEquals("2 for the hit, 5 for the ball, 25 for the level", 32, num("score"));
		assertEquals(LEVEL_OVERLAY, pixel(paint(), 120, 160));
		press(SOFT_RIGHT);
		assertFalse(canvas.overlayShown);
		assertFalse(canvas.timersFrozen);
	}

	@Test
	public void jobLosingTheLastBallCostsALifeAndGameOverRestarts()
	{
		// Slot 22 holds the served ball below the paddle while 22 other balls stay in play, so
		// losing it drops ballCount to 22 but costs no life.
		step(() -> {
			layout(0, 100, 100);
			serve(200, num("paddleY") + 5, 0, 0, 30, 0);
			Particle[] list = (Particle[]) get(canvas, "ballList");
			list[22] = list[0];
			for (int b = 0; b < 22; b++)
				list[b] = new Particle(100, 200, 2, true, 7, 10, 0, 0, 3);
			set("ballCount", 23);
		});
		waitFor(() -> num("ballCount") == 22);
		assertEquals("other balls are still in play", 3, num("balls"));
		// With ball 0 alone in play, losing it costs a life and serves a grounded ball.
		loseBall();
		waitFor(() -> num("balls") == 2);
		step(() -> {});
		assertTrue("a new ball is served", ball().grounded);

		step(() -> set("balls", 1));
		loseBall();
		waitFor(() -> canvas.gameOver);
		assertEquals(GAME_OVER, pixel(paint(), 120, 160));
		press(SOFT_RIGHT);
		assertFalse(canvas.gameOver);
		assertFalse(canvas.paused);
		assertEquals(0, num("currentLevel"));
		assertEquals(3, num("balls"));
		assertEquals(0, num("score"));
		assertEquals(18, num("blockCount"));
	}

	@Test
	public void ruleEveryThousandPointsGivesALife()
	{
		step(() -> {
			// 998 plus the 2 for the hit reaches 1000, which gives a fourth ball.
			layout(0, 100, 100);
			set("score", 998);
			serve(105, 125, 0, 1, 30, 0);
		});
		waitFor(() -> num("balls") == 4);
		step(() -> {});
		assertEquals(1999, num("nextBonusScore"));
	}

	@Test
	public void ruleFinishingTheLastLevelWins()
	{
		canvas.goToLevel(25);
		assertEquals(24, num("currentLevel"));
		// SOFT_RIGHT dismisses the level overlay before the last level is cleared.
		press(SOFT_RIGHT);
		clearLevel();
		waitFor(() -> canvas.gameOver);
		assertEquals("won on leaving the last level, with no empty level between", 25, num("currentLevel"));
		assertEquals(GAME_FINISHED, pixel(paint(), 120, 160));
		press(SOFT_RIGHT);
		assertEquals(0, num("currentLevel"));
		// This SOFT_RIGHT pauses the restarted game, showing that keys reach it.
		press(SOFT_RIGHT);
		assertTrue("the restarted game takes keys", canvas.paused);
	}
}
