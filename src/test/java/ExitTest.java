/*
 * Checks that the MIDlet ends, judged by MicroEmulator no longer reporting the launched MIDlet as
 * current; the soft-key test relaunches and boots a fresh game for each of its three cases.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest extends GameTest
{
	static void assertEnded()
	{
		assertNotSame("the MIDlet has ended", midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void jobExitOnTheMenuEndsTheMIDlet()
	{
		press(UP);
		press(FIRE);
		// UP from the first item wraps to the last one; up to 70 painted frames give the game time
		// to end.
		for (int i = 0; i < 70 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			paint();
		assertEnded();
	}

	@Test
	public void ruleLeftSoftKeyQuitsInPlayOnTheOverlayAndWhenPaused()
	{
		for (int where = 0; where < 3; where++)
		{
			launch();
			boot();
			if (where != 1)
				press(FIRE);
			if (where == 2)
				press(SOFT_RIGHT);
			assertSame(midlet, MIDletBridge.getCurrentMIDlet());
			press(SOFT_LEFT);
			assertEnded();
		}
	}
}
