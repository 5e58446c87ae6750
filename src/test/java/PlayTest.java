/*
 * Plays level one through the real canvas, then checks how the ball turns off block faces, walls
 * and the ceiling, and how paddle zones set its angle. Here directionY 1 is upward and directionX
 * 1 is leftward, as the bounces show.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends GameTest
{
	static final int BLOCK0 = 0x00AAFF;

	@Test
	public void jobPlayLevelOne()
	{
		// A tap at y 111 falls in row 0, PLAY GAME.
		canvas.pointerPressed(120, 106 + 5);
		assertEquals("a tap on PLAY GAME plays", 2, num("gameState"));
		assertEquals(18, num("blockCount"));
		assertEquals(0, num("score"));
		assertEquals(3, num("balls"));
		Image frame = paint();
		int blockPixels = 0;
		for (int y = 0; y < 320; y++)
			for (int x = 0; x < 240; x++)
				if (pixel(frame, x, y) == BLOCK0)
					blockPixels++;
		// Eighteen blocks of 25 by 16 pixels give 7200 pixels of the block colour; (105, 168) is
		// the centre of the block at (93, 160).
		assertEquals(18 * 25 * 16, blockPixels);
		assertEquals("lowest row, fourth column", BLOCK0, pixel(frame, 93 + 12, 160 + 8));

		int startX = ball().x;
		hold(RIGHT, () -> num("paddleX") >= 80);
		assertTrue("the served ball rides on the paddle", ball().x >= startX + 80);
		int paddleX = num("paddleX");
		hold(LEFT, () -> num("paddleX") < paddleX);
		step(() -> ball().stepY = 25);
		hold(FIRE, () -> !ball().grounded);
		waitFor(() -> num("score") == 2);
		step(() -> {});
		assertEquals(17, num("blockCount"));
		assertEquals(17, num("blocksRemaining"));
	}

	@Test
	public void ruleBallBouncesOffBlockFacesWallsAndCeiling()
	{
		press(FIRE);
		step(() -> {
			layout(4, 100, 150);
			serve(118, 170, 0, 1, 30, 0);
		});
		waitFor(() -> ball().directionY == 0);
		step(() -> {});
		assertTrue("turned at the block's right end", ball().y > 150);
		assertEquals("hit from below: down, same side", 0, ball().directionX);
		step(() -> serve(118, 125, 1, 0, 30, 0));
		waitFor(() -> ball().directionY == 1);
		step(() -> {});
		assertEquals("hit from above: up", 1, ball().directionX);
		// stepY 1 with stepX 30 sends the ball almost level into the block's left face at x 100,
		// and from x 130 into its right face at 125.
		step(() -> serve(86, 155, 0, 0, 1, 30));
		waitFor(() -> ball().directionX == 1);
		step(() -> serve(130, 155, 1, 0, 1, 30));
		waitFor(() -> ball().directionX == 0);
		assertEquals(1, num("blockCount"));

		step(() -> serve(3, 200, 1, 0, 1, 30));
		waitFor(() -> ball().directionX == 0);
		step(() -> serve(230, 200, 0, 0, 1, 30));
		waitFor(() -> ball().directionX == 1);
		step(() -> serve(30, num("ceilingY") + 3, 0, 1, 30, 0));
		waitFor(() -> ball().directionY == 0);
	}

	@Test
	public void rulePaddleZonesSetTheAngle()
	{
		int paddleY = num("paddleY");
		int[][] cases = {
			// ball x from the paddle's left end, expected directionX, lowest and highest stepY
			{1, 1, 1, 3}, {25, 1, 9, 11}, {30, 1, 25, 25}, {40, 0, 25, 25}, {45, 0, 8, 10}, {64, 0, 1, 3}};
		for (int[] c : cases)
		{
			// The ball starts 13 pixels above paddleY moving down, with directionX set opposite
			// the expected one (1 - c[1]), so a match shows the paddle set it; at offset 25, for
			// example, it must go left with stepY 9 to 11.
			step(() -> {
				layout();
				serve(num("paddleX") + c[0], paddleY - 13, 1 - c[1], 0, 30, 0);
			});
			waitFor(() -> ball().directionY == 1);
			step(() -> {});
			String where = "ball at " + c[0];
			assertEquals(where, c[1], ball().directionX);
			assertTrue(where + ": " + ball().stepY, ball().stepY >= c[2] && ball().stepY <= c[3]);
		}
	}
}
