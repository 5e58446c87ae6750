/*
 * Exercises each block type in the running game: every test freezes the game threads with step,
 * replaces the level through layout's type, x, y triples, fires the one ball with serve, then
 * polls the canvas's private fields for the expected change. Tests run in name order on one shared
 * game, so each one starts from what the last one left.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Blocks stand right of x = 70, so a powerup they drop misses the paddle at the left.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlockTest extends GameTest
{
	/**
	 * Starts the ball 25 pixels below the row at y 100 that the tests use, moving up (directionY
	 * 1) with stepX 0, so it climbs straight up column x.
	 */
	static void hitFromBelow(int x)
	{
		step(() -> serve(x, 125, 0, 1, 30, 0));
	}

	@Test
	public void jobPlainBlocksBreakTwoHitBlocksTakeTwo()
	{
		press(FIRE);
		step(() -> layout(0, 100, 100, 8, 150, 100, 5, 200, 100));
		hitFromBelow(105);
		waitFor(() -> num("blockCount") == 2);
		assertEquals(2, num("score"));
		assertEquals(49, num("blocksRemaining"));

		hitFromBelow(155);
		// The first hit only moves the type 8 block to frame 1; once the type 0 block has broken,
		// the test finds the type 8 block at index 0.
		waitFor(() -> blocks()[0].frame == 1);
		assertEquals(2, num("blockCount"));
		hitFromBelow(155);
		waitFor(() -> num("blockCount") == 1);
		assertEquals(48, num("blocksRemaining"));

		step(() -> serve(205, 75, 0, 0, 30, 0));
		waitFor(() -> ball().directionY == 1);
		assertEquals("type 5 takes no hit from above", 0, blocks()[0].frame);
		hitFromBelow(205);
		waitFor(() -> blocks()[0].frame == 1);
		hitFromBelow(205);
		waitFor(() -> num("blockCount") == 0);
	}

	@Test
	public void ruleBombsBlowUpTheirNeighboursInAChain()
	{
		// Blocks sit 27 apart across and 18 apart upward: bombs at x 100 and 127, a plain block
		// above the first bomb, a type 8 at 154 and a plain block at 181. One hit on the first
		// bomb must take every block but the last.
		step(() -> layout(7, 100, 100, 0, 100, 82, 7, 127, 100, 8, 154, 100, 0, 181, 100));
		hitFromBelow(105);
		waitFor(() -> num("blockCount") == 1);
		assertEquals("not next to a bomb", 181, blocks()[0].x);
		assertTrue(num("effectCount") > 0);
	}

	@Test
	public void ruleDeflectingBlocksBreakOnlyForAPassThroughBall()
	{
		step(() -> layout(4, 100, 100, 16, 150, 100));
		int score = num("score");
		hitFromBelow(105);
		waitFor(() -> ball().directionY == 0);
		hitFromBelow(155);
		waitFor(() -> ball().directionY == 0);
		assertEquals(2, num("blockCount"));
		assertEquals(score, num("score"));
		step(() -> {
			serve(105, 125, 0, 1, 30, 0);
			ball().passThrough = 1;
		});
		waitFor(() -> num("blockCount") == 1);
		assertEquals("the ball goes on through", 1, ball().directionY);
		assertEquals("uncounted", 50, num("blocksRemaining"));
		step(() -> ball().passThrough = 0);
	}

	@Test
	public void ruleSlidingBlockSwingsAroundItsStart()
	{
		step(() -> layout(10, 120, 100));
		waitFor(() -> blocks()[0].x > 120 + 25);
		waitFor(() -> blocks()[0].x < 120 - 25);
		waitFor(() -> blocks()[0].x == 120);
		assertTrue(blocks()[0].movingRight);
	}

	@Test
	public void rulePhasingBlocksTurnUntouchableEverySevenSeconds()
	{
		step(() -> {
			layout(11, 100, 100, 16, 150, 100);
			// Pulling timerStart back 7001 ms makes just over 7 seconds look elapsed, so the phase
			// changes without a real wait.
			blocks()[0].timerStart -= 7001;
			blocks()[1].timerStart -= 7001;
		});
		waitFor(() -> blocks()[0].frame == 1 && blocks()[1].frame == 1);
		int score = num("score");
		hitFromBelow(105);
		waitFor(() -> ball().y < 95);
		assertEquals("passed through", 1, ball().directionY);
		assertEquals(score, num("score"));
		step(() -> blocks()[0].timerStart -= 7001);
		waitFor(() -> blocks()[0].frame == 0);
		assertEquals(1, blocks()[1].frame);
	}

	@Test
	public void ruleMorphingBlockBecomesAnotherType()
	{
		step(() -> layout(13, 100, 100));
		hitFromBelow(105);
		waitFor(() -> blocks()[0].type != 13);
		assertTrue("" + blocks()[0].type, "0 5 7 8 11".contains("" + blocks()[0].type));
		assertEquals(100, blocks()[0].x);
		assertEquals(100, blocks()[0].y);
		assertEquals(50, num("blocksRemaining"));
	}

	@Test
	public void ruleRespawningBlockComesBackAfter24Seconds()
	{
		step(() -> layout(14, 100, 100, 10, 180, 60));
		hitFromBelow(105);
		waitFor(() -> num("blockCount") == 1);
		assertEquals(49, num("blocksRemaining"));
		// Pulling the pending respawn back 23000 ms makes 23 seconds look elapsed; the slider at
		// 180, 60 then moving 3 pixels shows that frames ran while no block came back.
		step(() -> ((TimedCoord[]) get(canvas, "respawns"))[0].time -= 23000);
		int sliderX = blocks()[0].x;
		waitFor(() -> Math.abs(blocks()[0].x - sliderX) >= 3);
		assertEquals("not before 24 s", 1, num("blockCount"));
		step(() -> ((TimedCoord[]) get(canvas, "respawns"))[0].time -= 1001);
		waitFor(() -> num("blockCount") == 2);
		// The empty step waits until both game threads are out of GameCanvas code, so the
		// respawned block is fully set before it is read.
		step(() -> {});
		assertEquals(14, blocks()[1].type);
		assertEquals(100, blocks()[1].x);
		assertEquals(100, blocks()[1].y);
		assertEquals(50, num("blocksRemaining"));
	}
}
