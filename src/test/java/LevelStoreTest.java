/*
 * Checks the best level kept in the "level" record store and the level entry opened with #. The
 * store's first record is seeded with "4" between launch and boot, and goToLevel then writes
 * levels back. Tests run in name order on one shared game.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelStoreTest extends GameTest
{
	static RecordStore levelStore() throws Exception
	{
		// Passing true creates the store if it does not exist, so the seeding also works on a
		// fresh emulator.
		return RecordStore.openRecordStore("level", true);
	}

	/** A best level of 4 is stored before the game first reads it. */
	@BeforeClass
	public static void start() throws Exception
	{
		launch();
		RecordStore store = levelStore();
		store.addRecord("4".getBytes(), 0, 1);
		store.closeRecordStore();
		boot();
	}

	static String stored() throws Exception
	{
		RecordStore store = levelStore();
		String level = new String(store.getRecord(1));
		store.closeRecordStore();
		return level;
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Opens the level entry with # on the main menu, types the text and presses DONE. */
	static void enterLevel(String text) throws Exception
	{
		press(Canvas.KEY_POUND);
		waitFor(() -> current() instanceof Form);
		Form form = (Form) current();
		assertEquals("the entry opens empty", "", ((TextField) form.get(0)).getString());
		((TextField) form.get(0)).setString(text);
		// The form's commands come from Displayable's private getCommands by reflection, and DONE
		// is fired through MicroEmulator's display access the way a user's choice would be.
		java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (Vector<?>) commands.invoke(form))
			if (((Command) command).getLabel().equals("DONE"))
				MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) command, form);
		waitFor(() -> current() == canvas);
	}

	@Test
	public void jobBestLevelIsReadBackAndSaved() throws Exception
	{
		assertEquals(4, GameCanvas.bestLevel);
		// goToLevel(6) stores "5", one below its argument, and a later call with a lower level
		// leaves that record alone.
		canvas.goToLevel(6);
		assertEquals("5", stored());
		canvas.goToLevel(1);
		assertEquals("a lower level keeps the best", "5", stored());
	}

	@Test
	public void jobLevelEntryStartsTheTypedLevel() throws Exception
	{
		int best = GameCanvas.bestLevel;
		// Each refused entry, whether empty, non-numeric, zero or two past the best, leaves
		// currentLevel at 0; best + 1 is accepted and gives currentLevel best.
		for (String refused : new String[] {"", "3a", "0", "" + (best + 2)})
		{
			enterLevel(refused);
			assertEquals("refused: '" + refused + "'", 0, num("currentLevel"));
		}
		enterLevel("" + (best + 1));
		assertEquals(best, num("currentLevel"));
		assertFalse(canvas.overlayShown);
		assertEquals(25, num("score"));
		assertEquals(3, num("balls"));
		press(FIRE);
		assertEquals("Enter plays it", 2, num("gameState"));
	}
}
