/*
 * Owns the display, the game canvas and the frame and tick threads that drive it, and routes both
 * the canvas commands and the level form's Done command. startApp shows the canvas and starts each
 * thread once; pauseApp and Pause freeze the canvas and record when. Continue resumes, restarting
 * from level 0 after a game over or resetting block timers if they were frozen. Done parses a
 * digit string and jumps to that level when it is in range.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

// -------------------------------------------------------------------------
// Application class
// -------------------------------------------------------------------------

public class WipeOut extends MIDlet implements CommandListener
{
	private Display       display;
	private GameCanvas 	  canvas;
	private FrameThread   frameThread;
	private TickThread    tickThread;
	private Random        random;
	
	// Main menu options.
   	private Command  exitCommand 	   = new Command( "Exit", Command.EXIT, 1 );

	public  Command  pauseCommand      = new Command("Pause", Command.SCREEN, 2 );
	private Command  continueCommand   = new Command("CONTINUE", Command.SCREEN, 3 );
	private Command  spacerCommand     = new Command(" ", Command.SCREEN, 4 );
	private static final Command  doneCommand = new Command("DONE", Command.BACK, 1);
	
	// Level entry screen, opened from the main menu.
	private TextField     levelField = new TextField("Level", "", 5, TextField.ANY);
	private Form          levelForm  = new Form("LEVEL");
	
	
	/**
	 * This object listens to both the canvas and the level form, so Done reaches commandAction.
	 */
	public WipeOut()
	{
		display = Display.getDisplay(this);
		canvas = new GameCanvas(this);
		canvas.setCommandListener(this);
		random = new Random();
		levelForm.append(levelField);
		levelForm.addCommand(doneCommand);
		levelForm.setCommandListener(this);
	}
	
	public void showLevelEntry()
	{
		// Clears the field so an earlier entry does not show again.
		levelField.setString("");
		display.setCurrent(levelForm);
	}
	
	public void pauseApp() 
	{
		// Sets the same flags as the Pause command but leaves the canvas commands as they are.
		canvas.paused=true;
		canvas.wasHidden = true;
		canvas.pauseTime = System.currentTimeMillis();
	}
	
	public void removeSpacer()
	{
		canvas.removeCommand(spacerCommand);
	}
	
	/**
	 * Runs on first start and on every resume; the canvas is shown before the frame and tick
	 * threads begin driving it. A resume keeps the threads already running.
	 */
	public void startApp()
	{
		if (frameThread == null) frameThread = new FrameThread( canvas );
		
    	canvas.show();
    	// A thread may be started only once, so the started flag keeps a resume from calling start
    	// again.
    	if (!frameThread.started) {
			frameThread.started = true;
			frameThread.start();
		}
		
    	if (tickThread == null) tickThread = new TickThread( canvas );
    	if (!tickThread.started) {
			tickThread.started = true;
			tickThread.start();
		}
	}
	
	public void destroyApp( boolean unconditional ) throws MIDletStateChangeException
	{
		frameThread = null;
		tickThread	= null;
		canvas 		= null;
		System.gc();
	}
	
	public void commandAction(Command command, Displayable displayable)
	{
		// Pause is acted on only once images are loaded; the checks below run either way.
		if(canvas.imagesLoaded)
		{
			
			if ( command==pauseCommand )
			{
				canvas.removeCommand(pauseCommand);
				canvas.addCommand(continueCommand);
				canvas.paused = true;
				canvas.wasHidden = true;
				canvas.pauseTime = System.currentTimeMillis();
			}
		}
		if ( command==continueCommand )
		{
			canvas.removeCommand(continueCommand);
			canvas.addCommand(pauseCommand);
			canvas.overlayShown = false;
			canvas.paused = false;
			// After a game over, Continue restarts from level 0 and re-adds Exit and Pause.
			if(canvas.gameOver)
			{
				canvas.startLevel(0);
				canvas.removeCommand(continueCommand);
				canvas.addCommand ( exitCommand 	      	);
				canvas.addCommand ( pauseCommand     );
				canvas.overlayShown = false;
				canvas.paused = false;
			}
			else if(canvas.timersFrozen)
			{
				// Block timers are reset before the flag is cleared, so the game carries on from a
				// fresh timer start.
				canvas.resetBlockTimers();
				canvas.timersFrozen = false;
			}
		}
		if (command == exitCommand)
    	{ 
			try
			{
				// Any MIDletStateChangeException is ignored and the app stays open.
				destroyApp(false);
				notifyDestroyed();
			}
			catch (MIDletStateChangeException e)
			{
			}
		}
		
		if(command == doneCommand)
		{
			String s = levelField.getString();
			// An empty entry becomes 20000, which fails the range check below, so no level change
			// happens.
			if(s.equals("") || s == null)
			{
				s="20000";
			}
			// Any character other than a digit turns the whole entry into 20000 and ends the loop;
			// for example "1a" gives 20000. The field holds at most five characters, so an
			// all-digit entry fits in an int.
			for(int i = 0; i< s.length(); i++)
			{
				if((!s.substring(i, i+1).equals("1")) && 
				   (!s.substring(i, i+1).equals("2")) &&
				   (!s.substring(i, i+1).equals("3")) &&
				   (!s.substring(i, i+1).equals("4")) &&
				   (!s.substring(i, i+1).equals("5")) &&
				   (!s.substring(i, i+1).equals("6")) &&
				   (!s.substring(i, i+1).equals("7")) &&
				   (!s.substring(i, i+1).equals("8")) &&
				   (!s.substring(i, i+1).equals("9")) &&
				   (!s.substring(i, i+1).equals("0")) )
				{
					s="20000";
					i=s.length() + 1;
				}
			}
			
			int level = Integer.parseInt(s)  ;
			
			// The canvas is shown again whether or not the level is accepted.
			canvas.setCommandListener(this);
			display.setCurrent(canvas);
			// Accepts levels 1 to 25 but no more than one past bestLevel; with bestLevel 3, only 1
			// to 4 pass.
			if(level <= GameCanvas.bestLevel + 1 && level > 0 && level <26)
			{
				canvas.goToLevel(level);
				canvas.removeCommand(continueCommand);
				canvas.addCommand ( exitCommand     );
				canvas.addCommand ( pauseCommand    );
				canvas.overlayShown = false;
				canvas.paused = false;
			}
		}
	}
	
	/**
	 * Same exit path as the Exit command, but a failure is printed instead of ignored.
	 */
	public void exitApp()
	{
	    try
		{
			destroyApp(false);
			notifyDestroyed();
		}
		catch (MIDletStateChangeException e)
		{
			System.out.println("exception in exiting the App");
		}
	}
}
