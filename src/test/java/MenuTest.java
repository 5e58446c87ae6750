/*
 * Checks the menu screens by painting frames into images and reading pixel colours: the two boot
 * frames show the logo and splash colours, and the row holding the highlight colour gives the
 * selected item. Each test leaves the selection on the first item for the next test in name order.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest
{
	static final int HIGHLIGHT = 0xFFF589, LOGO = 0xC82828, SPLASH = 0x2878C8, HELP_IMAGE = 0x28285A;

	/**
	 * Items start at y 106 and sit 32 pixels apart, so a highlight pixel at y 175 gives (175 -
	 * 106) / 32 = 2; -1 means no highlight was drawn.
	 */
	static int highlightRow(Image frame)
	{
		for (int y = 0; y < 320; y++)
			for (int x = 0; x < 240; x++)
				if (pixel(frame, x, y) == HIGHLIGHT)
					return (y - 106) / 32;
		return -1;
	}

	@Test
	public void jobStartShowsLogoThenSplashThenMainMenu()
	{
		assertEquals(LOGO, pixel(firstFrame, 120, 160));
		assertEquals(SPLASH, pixel(secondFrame, 120, 160));
		for (int i = 0; i < 60; i++)
			paint();
		assertEquals(0, highlightRow(paint()));
	}

	@Test
	public void jobMenuHighlightMovesWrapsAndTaps()
	{
		press(Canvas.KEY_NUM8);
		assertEquals(1, num("menuSelection"));
		// Two UPs from item 1 wrap past item 0 to item 3.
		press(UP);
		press(UP);
		assertEquals(3, num("menuSelection"));
		press(DOWN);
		assertEquals(0, num("menuSelection"));
		canvas.pointerPressed(120, 106 + 2 * 32 + 5);
		assertEquals("a tap on ABOUT selects it", 2, num("menuSelection"));
		// SOFT_RIGHT backs out of the screen the tap opened, leaving the highlight on item 2.
		press(SOFT_RIGHT);
		press(Canvas.KEY_NUM2);
		assertEquals("the highlight moves on from the tapped item", 1, num("menuSelection"));
		press(UP);
	}

	@Test
	public void jobHelpAndBack()
	{
		press(DOWN);
		press(Canvas.KEY_NUM5);
		assertEquals(3, num("gameState"));
		for (int i = 0; i < 62; i++)
			paint();
		assertEquals(HELP_IMAGE, pixel(paint(), 120, 300));
		press(FIRE);
		assertEquals("only Back leaves help", 3, num("gameState"));
		press(SOFT_RIGHT);
		assertEquals(1, num("gameState"));
		assertEquals(1, highlightRow(paint()));
		press(UP);
	}

	@Test
	public void jobAboutAndBack()
	{
		canvas.pointerPressed(120, 106 + 2 * 32 + 5);
		assertEquals(4, num("gameState"));
		for (int i = 0; i < 62; i++)
			paint();
		assertEquals("no menu drawn over the credits", -1, highlightRow(paint()));
		press(SOFT_RIGHT);
		assertEquals(1, num("gameState"));
		press(UP);
		press(UP);
	}
}
