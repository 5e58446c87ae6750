/*
 * Checks powerups: catchPowerup puts one in slot 0 just above the paddle, and once powerupCount
 * falls to 0 the test reads the field its effect changes. Effects carry over in order within one
 * shared game, so each assertion counts from the value the previous effect left.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PowerupTest extends GameTest
{
	/** Drops a powerup onto the resting paddle and waits until the paddle takes it. */
	static void catchPowerup(int type)
	{
		step(() -> {
			((Powerup[]) get(canvas, "powerups"))[0] = new Powerup(num("paddleX") + 10, num("paddleY") - 20, type);
			set("powerupCount", 1);
		});
		waitFor(() -> num("powerupCount") == 0);
	}

	static void restOnPaddle()
	{
		// One grounded ball stays on the paddle, so it cannot be lost while a powerup falls.
		step(() -> {
			set("ballCount", 1);
			ball().grounded = true;
		});
	}

	@Test
	public void jobBrokenBlockDropsAPowerupThePaddleApplies()
	{
		press(FIRE);
		step(() -> {
			layout(0, 100, 100);
			// Setting every drop table entry to 5 makes the broken block drop an extra life.
			Arrays.fill((int[]) get(canvas, "dropTable"), 5);
			serve(105, 125, 0, 1, 30, 0);
		});
		waitFor(() -> num("blockCount") == 0);
		Powerup drop = ((Powerup[]) get(canvas, "powerups"))[0];
		assertEquals(100, drop.x);
		restOnPaddle();
		catchPowerup(5);
		assertEquals("extra life", 4, num("balls"));
	}

	@Test
	public void ruleEachPowerupHasItsEffect()
	{
		step(() -> layout());
		restOnPaddle();
		catchPowerup(0);
		assertEquals("multiball", 3, num("ballCount"));
		step(() -> {
			Particle[] list = (Particle[]) get(canvas, "ballList");
			for (int b = 0; b < 10; b++)
				list[b] = new Particle(ball().x, ball().y, 2, true, 7, 10, 0, 0, 3);
			set("ballCount", 10);
		});
		catchPowerup(0);
		assertEquals("multiball stops when the 29 slots are full", 28, num("ballCount"));
		restOnPaddle();
		catchPowerup(1);
		assertEquals("faster", 3, ball().speed);
		catchPowerup(2);
		assertEquals("slower", 2, ball().speed);
		catchPowerup(3);
		assertEquals("longer", 94, num("paddleWidth"));
		catchPowerup(4);
		assertEquals("shorter", 70, num("paddleWidth"));
		catchPowerup(7);
		assertEquals("pass-through", 1, ball().passThrough);
		catchPowerup(8);
		assertEquals("detonate costs a life", 2, num("balls"));
		assertEquals(1, num("ballCount"));
		assertTrue(ball().grounded);
		assertEquals(0, ball().passThrough);

		catchPowerup(6);
		// After type 6, a ball served onto the paddle comes to rest on it until FIRE sends it off.
		step(() -> serve(num("paddleX") + 30, num("paddleY") - 20, 0, 0, 30, 0));
		waitFor(() -> ball().grounded);
		hold(FIRE, () -> !ball().grounded);

		// Type 9 must clear the block at x 0 while the ball rests on the paddle.
		step(() -> layout(0, 0, 100));
		restOnPaddle();
		catchPowerup(9);
		waitFor(() -> num("blockCount") == 0);
	}
}
