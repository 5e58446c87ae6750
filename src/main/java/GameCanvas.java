/*
 * Runs a full-screen brick-breaker game on a MIDP canvas: menus, level layouts, ball physics,
 * powerups, lasers, drawing, and a best level kept in a record store. Each updateGame call
 * repaints and advances the simulation by one frame. Each movePaddle call applies the held
 * movement and fire flags. keyPressed, keyReleased and pointerPressed set those flags and the
 * menu, pause and overlay state that the two calls read. The first paint sizes everything from the
 * screen clip against a 180 by 177 reference, and the next updateGame loads the images and level
 * 0, so paint has to run first. Blocks, balls, shots, powerups, explosions and respawns live in
 * fixed arrays with separate counts. Removing an entry shifts the later ones down.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Keeps all game state in instance fields, many declared at the end of the class. Except for
 * drawing, the methods change that state directly and share it through the count fields.
 */
public final class GameCanvas extends Canvas {

	/**
	 * Number of live entries at the front of ballList. balls holds the lives left, not this count.
	 */
	private int ballCount;
	/**
	 * True between hideNotify and showNotify.
	 */
	public boolean isHidden;
	public boolean needsRedraw = false;
	/**
	 * Taken once from the clip of the first paint and used afterwards as the screen bounds for
	 * every layout size.
	 */
	private static int clipX;
	private static int clipY;
	private static int clipWidth;
	private static int clipHeight;
	/**
	 * Copies of the first clip size, used to size the offscreen buffer and to fill the background.
	 */
	private static int screenWidth;
	private static int screenHeight;


	private Display display;
	/**
	 * Loads only the logo and splash images here. All game images wait until updateGame runs after
	 * the first paint has computed the scaled sizes.
	 */
	public GameCanvas(WipeOut midlet){
		menuOffset = 0;
		// Full-screen mode is requested before the first paint, whose clip sets every derived
		// size.
		setFullScreenMode(true);
		needsOffscreen = false;
		display = Display.getDisplay(midlet);


		wipeout = midlet;

		// With initialized false, the first paint runs the layout block. With imagesLoaded false,
		// updateGame then loads the game images.
		initialized = false;
		imagesLoaded = false;
		// If either image fails to load, the error is printed and that field stays null.
		try{
			logo = Image.createImage("/lg.png");
			splash = Image.createImage("/splash.png");

		}
		catch(IOException e){
			System.out.println("Error in loading Splash Images " + e);
		}
	}
	/**
	 * Makes this canvas the current displayable and asks for a repaint. The actual drawing happens
	 * later in paint.
	 */
	final void show(){
		display.setCurrent(this);
		repaint();    
	}

	/**
	 * Seeded from the clock and read only through randomInt.
	 */
	private Random random = new Random(System.currentTimeMillis());
	/**
	 * Computed during the first paint from the screen area, never below 18.
	 */
	public int frameDelay;

	/**
	 * Static copy of the stored best level. loadLevel reloads it from the record store and saves
	 * it again when the new level is higher and below 25.
	 */
	public static int bestLevel = 0;
	private int score;
	/**
	 * Each paddle image set is indexed 0, 1, 2 by the screen third that holds the paddle centre.
	 */
	private Image[] paddleImages;
	private Image[] paddleSmallImages;
	private Image[] paddleLargeImages;
	/**
	 * Scaled to the normal paddle width. paint uses it whenever shooting is on, whatever the
	 * paddle size.
	 */
	private Image paddleArmedImage;
	private Image ballImage;
	private Image powerBallImage;
	/**
	 * Indexed by an effect's phase, 0 to 2. updateGame removes an effect once its phase reaches 3.
	 */
	private Image[] explosionImages;
	/**
	 * Indexed directly by Powerup.type, 0 to 9, the same codes applyPowerup handles.
	 */
	private Image[] powerupImages;
	/**
	 * Indexed by block type plus frame. Types 5 and 8 in frame 1 show images 6 and 9. Types 10 and
	 * 16 reuse the type 4 image. Slots 12 and 17 (types 11 and 16 in frame 1) are never drawn.
	 */
	private Image[] blockImages;
	/**
	 * Created only when the platform does not double-buffer. Frames are then drawn into it and
	 * copied to the screen in one call.
	 */
	private Image offscreenImage;
	private Image loseImage;
	private Image backgroundImage;
	private Image goImage;
	private Image gameFinishImage;
	private Image helpImage;
	boolean overlayShown = false; // tells when the overlay screen is displayed (which includes the start of a level)
	/**
	 * Counts paint calls spent on the logo (up to 500) and on the splash (up to 60). The counter
	 * is shared, so logo frames also use up the splash allowance.
	 */
	private int splashFrames = 1;
	
    private Font menuFontLarge = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    private Font menuFontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);


	
    /**
     * Monospace font set during the first paint and used for the status, soft-key labels and
     * layout measurements.
     */
    private Font menuFont;
    /**
     * One third of the clip height. Menu rows start here and pointerPressed uses the same origin
     * for its hit boxes.
     */
    private int menuTopY;
    /**
     * Index into menuItems, 0 to 3, kept in step with menuOffset by the menu keys.
     */
    private int menuSelection = 0;
    /**
     * Positions must match the switch in keyPressed: 0 play, 1 help, 2 about, 3 exit.
     */
    private String[] menuItems = { "PLAY GAME" , "HELP", "ABOUT", "EXIT"
    };
	/**
	 * The owning midlet, used to exit, to open level entry and for removeSpacer.
	 */
	private WipeOut wipeout;
    
	/**
	 * Tests one ball against every block, but lets at most one block change direction per call
	 * (changeDirection). Blocks of type 16 or 11 in frame 1 are passed through entirely. Direction
	 * flags: directionX 0 moves right and 1 moves left; directionY 0 moves
	 * down and 1 moves up. Any change to that encoding must also change the motion code in
	 * updateGame.
	 */
	private void bounceBallOffBlocks(int aBallIndex){
		// has the ball bumped against any bricks?
		boolean changeDirection = false;
		// After one block has been hit, the remaining blocks are skipped. A bounce without a hit
		// (a normal ball on types 4, 10 or 16, a type 5 touched from above, or a repeat contact
		// during cooldown) leaves changeDirection false, so later blocks can still flip the
		// direction in the same call.
		for(int b = 0; b < blockCount; b++){
			boolean bumpedLeft = false;
			boolean bumpedRight = false;
			boolean bumpedUp = false;
			boolean bumpedDown = false;
			if(changeDirection == false){
				if((blocks[b].type != 16 || blocks[b].frame != 1) && (blocks[b].type != 11 || blocks[b].frame != 1)){
					// Overlap test with a 2-pixel margin on every side. For a ball at x 10 with
					// width 6 and a block at x 18, 10+6+2 = 18 is not greater than 18, so there is
					// no contact. At x 11 there is.
					if(ballList[aBallIndex].x + ballList[aBallIndex].width + 2 > blocks[b].x && ballList[aBallIndex].x - 2 < blocks[b].x + blocks[b].width){
						if(ballList[aBallIndex].y + ballList[aBallIndex].height + 2 > blocks[b].y && ballList[aBallIndex].y - 2 < blocks[b].y + blocks[b].height){
							// Only a normal ball (passThrough == 0) is deflected. A ball with passThrough
							// set keeps its path and still damages blocks below.
							if(ballList[aBallIndex].passThrough == 0){
								int oldXDir = ballList[aBallIndex].directionX;
								int oldYDir = ballList[aBallIndex].directionY;
								// Each edge test asks whether the ball (minus the 2-pixel margin)
								// lies fully outside one face. That face is the one struck, so the
								// matching direction is set away from it.
								if(ballList[aBallIndex].y + ballList[aBallIndex].height - 2 < blocks[b].y){
									ballList[aBallIndex].directionY = 1;
									bumpedUp = true;
								}
								if(ballList[aBallIndex].y + 2 > blocks[b].y + blocks[b].height){
									ballList[aBallIndex].directionY = 0;
									bumpedDown = true;
								}
								if(ballList[aBallIndex].x + ballList[aBallIndex].width - 2 < blocks[b].x){
									ballList[aBallIndex].directionX = 1;
									bumpedLeft = true;
								}
								if(ballList[aBallIndex].x + 2 > blocks[b].x + blocks[b].width){
									ballList[aBallIndex].directionX = 0;
									bumpedRight = true;
								}
								// When a vertical and a horizontal face both qualify, the corner
								// is resolved by comparing the two gaps. If the vertical gap is
								// larger, only the Y bounce is kept; if smaller, only the X
								// bounce. For example, a vertical gap of 3 and a horizontal gap of
								// 1 flips only Y. Equal gaps keep both flips and send the ball
								// straight back.
								if(bumpedUp == true && bumpedLeft == true){
									if(blocks[b].y - (ballList[aBallIndex].y + ballList[aBallIndex].height - 2) >
											blocks[b].x - (ballList[aBallIndex].x + ballList[aBallIndex].width - 2)){
										ballList[aBallIndex].directionX = oldXDir;
									}
									if(blocks[b].y - (ballList[aBallIndex].y + ballList[aBallIndex].height - 2) <
											blocks[b].x - (ballList[aBallIndex].x + ballList[aBallIndex].width - 2)){
										ballList[aBallIndex].directionY = oldYDir;
									}
								}
								if(bumpedUp == true && bumpedRight == true){
									if(blocks[b].y - (ballList[aBallIndex].y + ballList[aBallIndex].height - 2) >
											ballList[aBallIndex].x + 2 - (blocks[b].x + blocks[b].width)){
										ballList[aBallIndex].directionX = oldXDir;
									}
									if(blocks[b].y - (ballList[aBallIndex].y + ballList[aBallIndex].height - 2) <
											ballList[aBallIndex].x + 2 - (blocks[b].x + blocks[b].width)){
										ballList[aBallIndex].directionY = oldYDir;
									}
								}
								if(bumpedDown == true && bumpedLeft == true){
									if(ballList[aBallIndex].y + 2 - (blocks[b].y + blocks[b].height) >
											blocks[b].x - (ballList[aBallIndex].x + ballList[aBallIndex].width - 2)){
										ballList[aBallIndex].directionX = oldXDir;
									}
									if(ballList[aBallIndex].y + 2 - (blocks[b].y + blocks[b].height) <
											blocks[b].x - (ballList[aBallIndex].x + ballList[aBallIndex].width - 2)){
										ballList[aBallIndex].directionY = oldYDir;
									}
								}
								if(bumpedDown == true && bumpedRight == true){
									if(ballList[aBallIndex].y + 2 - (blocks[b].y + blocks[b].height) >
											ballList[aBallIndex].x + 2 - (blocks[b].x + blocks[b].width)){
										ballList[aBallIndex].directionX = oldXDir;
									}
									if(ballList[aBallIndex].y + 2 - (blocks[b].y + blocks[b].height) <
											ballList[aBallIndex].x + 2 - (blocks[b].x + blocks[b].width)){
										ballList[aBallIndex].directionY = oldYDir;
									}
								}
							}
							// cooldown counts down the steps after a contact, and lastHitBlock holds
							// the index of the last two-hit block touched. While cooldown > 0 the
							// same block (lastHitBlock == b) is not hit again, unless the ball passes
							// through blocks. This stops one contact from registering on consecutive steps.
							if(ballList[aBallIndex].cooldown <= 0 || ballList[aBallIndex].lastHitBlock != b || ballList[aBallIndex].passThrough != 0){
								// Every type except 16, 4, 5, 7 and 10 is hit on any contact. The
								// branches below handle those five types separately.
								if(changeDirection == false && blocks[b].type != 16 && blocks[b].type != 4 && blocks[b].type != 5 && blocks[b].type != 7 && blocks[b].type != 10){
									changeDirection = true;
									hitBlock(b, aBallIndex);
								}
								// A type 5 block is hit only when the ball's top is below the
								// block's bottom, so it takes hits from underneath, or from a
								// pass-through ball.
								if(changeDirection == false && blocks[b].type == 5){
									if(ballList[aBallIndex].y + 2 > blocks[b].y + blocks[b].height || ballList[aBallIndex].passThrough != 0){
										hitBlock(b, aBallIndex);
										changeDirection = true;
									}
								}
								// The bomb's position is copied before hitBlock because hitBlock
								// removes the block and shifts the array, so blocks[b] would
								// afterwards be a different block.
								if(changeDirection == false && blocks[b].type == 7){
									effectCount++;
									effects[effectCount - 1] = new Tile(blocks[b].x, blocks[b].y, 0);
									int bombX = blocks[b].x;
									int bombY = blocks[b].y;
									hitBlock(b, aBallIndex);
									chainExplode(bombX, bombY);
									changeDirection = true;
								}
								// Types 4, 10 and visible type 16 break only for pass-through
								// balls. Normal balls just bounce off them.
								if(changeDirection == false && (blocks[b].type == 4 || blocks[b].type == 10 || (blocks[b].type == 16 && blocks[b].frame == 0)) && ballList[aBallIndex].passThrough != 0){
									hitBlock(b, aBallIndex);
									changeDirection = true;
								}
							}
							// Any contact by a normal ball restarts the 5-step cooldown.
							// updateGame decrements it once per micro-step.
							if(ballList[aBallIndex].passThrough == 0){
								ballList[aBallIndex].cooldown = 5;
							}
						}
					}
				}
			}
		}
	}

// Tracks menuSelection * 20; the menu keys wrap on it.
private int menuOffset;
/**
 * Resets the game state and starts the given level.
 * @param lev
 */
public final void startLevel(int lev){
	// Expects the arrays created by the first paint, because loadLevel writes into them.
	currentLevel = lev;

	paddleSizeLevel = 1;
	paused = false;
	score = 0;
	ballCount = 0;
	// Three lives for any starting level. loadLevel resets lives itself only for level 0, so
	// goToLevel depends on this line.
	balls = 3;
	gameOver = false;
	stickyPaddle = false;
	lastShotTime = 0;
	powerupCount = 0;
	effectCount = 0;
	shooting = false;
	// -1 is the sentinel for "no ball to remove"; updateGame compares against it.
	lostBallIndex = -1;
	// An extra life is granted each time the score passes this threshold, which then rises by 1000
	// (999, 1999, 2999 and so on).
	nextBonusScore = 999;
	// loadLevel sets timersFrozen back to true for any level up to 24, so block timers restart
	// only when the player starts play.
	timersFrozen = false;
	loadLevel(lev);
}
private Image logo;
private Image splash;
	/**
	 * On its first call, paint does the one-time layout. It then draws one screen, in priority
	 * order: the loading logo, game over, paused, the overlay (level start or menus), or play.
	 * Positions are fixed coordinates centred on 120,160, with soft-key labels along y 320.
	 */
	public final void paint(Graphics g){
		// Keeps the real screen Graphics while drawing goes to the offscreen image.
		Graphics tmp=null;

// ---------------------------- INITIALISE START ---------------------------------------------------
		if(initialized == false){

			// If the platform does not double-buffer, each frame is built offscreen and copied
			// once at the end.
			if(!isDoubleBuffered()){
				needsOffscreen = true;
			}
			gameOver = false;
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipWidth = g.getClipWidth();
			clipHeight = g.getClipHeight();
            menuTopY = clipHeight / 3;
			wipeout.removeSpacer();
			paddleSizeLevel = 1;
			paused = false;
			score = 0;
			ballCount = 0;
			isHidden = false;
			imagesLoaded = false;
			timersFrozen = false;
			needsRedraw = false;
			screenWidth = clipWidth;
			screenHeight = clipHeight;

            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

			if(needsOffscreen){
				offscreenImage = Image.createImage(screenWidth, screenHeight);
			}

			// Holds 180/clipWidth in 8.8 fixed point. For a 240-wide screen, (180 << 8) / 240 =
			// 192, i.e. 0.75, so scaleByFactor(20) = 192*20 >> 8 = 15 reference units.
			scaleFactor = 180 << 8;
			scaleFactor /= clipWidth;


			// Fills jitterTable with 0..249 and the drop and powerup tables with 0..9. Seven
			// jitter slots are forced to 50 so every pass through the table nudges a ball at least
			// that many times. Random entries can also hit 50.
			jitterTable = new int[500];
			dropTable = new int[400];
			powerupTable = new int[400];
			for(int t = 0; t < 400; t++){
				dropTable[t] = randomInt(10);
				powerupTable[t] = randomInt(10);
			}
			for(int t = 0; t < 500; t++){
				jitterTable[t] = randomInt(250);
			}
			jitterTable[50] = 50;
			jitterTable[200] = 50;
			jitterTable[350] = 50;
			jitterTable[400] = 50;
			jitterTable[450] = 50;
			jitterTable[100] = 50;
			jitterTable[300] = 50;
			// Each start index is random inside its table. The readers wrap each index after the
			// last entry, so the sequences repeat.
			jitterIndex = randomInt(490);
			dropTableIndex = randomInt(390);
			powerupTableIndex = randomInt(390);

			lastShotTime = 0;
			stickyPaddle = false;
			// Scales 30 by reference area over screen area, then adds 15. At 240x320: (31860 << 8)
			// / 76800 = 106, 106*30 >> 8 = 12, plus 15 gives 27. Larger screens drop toward the
			// floor of 18.
			frameDelay = scaleValue(180 * 177, screenHeight * screenWidth, 30);
			frameDelay += 15;
			if(frameDelay < 18){
				frameDelay = 18;
			}
			needsRedraw = true;
			// 5 times width over height. At 240x320: (240 << 8) / 320 = 192, 192*5 >> 8 = 3.
			// Passed to every new Particle.
			ballStepX = scaleValue(clipWidth, clipHeight, 5);

			// Paddle widths on a 180-wide reference. On 240 wide, (240 << 8) / 180 = 341, giving
			// 94 large, 70 normal and 46 small.
			paddleLargeWidth = scaleValue(clipWidth, 180, 71);
			paddleNormalWidth = scaleValue(clipWidth, 180, 53);
			paddleSmallWidth = scaleValue(clipWidth, 180, 35);

			paddleWidth = paddleNormalWidth;
			paddleHeight = scaleValue(clipHeight, 177, 7);
			// ballList holds at most 29 balls. The multiball powerup adds two per existing ball
			// while two more fit.
			ballList = new Particle[29];

			// Fixed capacities: 75 blocks, 50 explosions, 25 powerups, 24 respawns and 20 shots.
			// Every count must stay below its array length.
			blocks = new Brick[75];
			effects = new Tile[50];
			powerups = new Powerup[25];
			respawns = new TimedCoord[24];
			shots = new Dimension[20];
			powerupCount = 0;
			effectCount = 0;

			explosionWidth = scaleValue(clipWidth, 180, 20);
			powerupHitWidth = scaleValue(clipWidth, 180, 19);
			explosionYOffset = scaleValue(clipHeight, 177, 9);
			powerupWidth = scaleValue(clipWidth, 180, 12);
			powerupHeight = scaleValue(clipHeight, 177, 14);

			explosionHeight = scaleValue(clipHeight, 177, 21);
			shooting = false;

			// Each paddle's min and max split it into left edge, centre and right edge zones,
			// measured from the ball's left x. On 240 wide the normal paddle gives 29 and 43:
			// offsets below 29 are the left edge, 29 to 42 the centre, 43 and up the right edge.
			paddleNormalMinX = scaleValue(clipWidth, 180, 22);
			paddleNormalMaxX = scaleValue(clipWidth, 180, 33);
			paddleSmallMinX = scaleValue(clipWidth, 180, 15);
			paddleSmallMaxX = scaleValue(clipWidth, 180, 24);
			paddleLargeMinX = scaleValue(clipWidth, 180, 29);
			paddleLargeMaxX = scaleValue(clipWidth, 180, 46);

			paddleHitMinX = paddleNormalMinX;
			paddleHitMaxX = paddleNormalMaxX;

			ballWidth = scaleValue(clipWidth, 180, 6);
			ballHeight = scaleValue(clipHeight, 177, 6);
			// gun offset only needs to be for generating location of lasers
			gunOffsetLeft = scaleValue(clipWidth, 180, 10);
			gunOffsetRight = scaleValue(clipWidth, 180, 47);

			// The paddle starts at the left with its top at the bottom of the clip minus its
			// height.
			paddleX = 0;
			paddleY = clipHeight - paddleHeight;
			// Height of the top status band. Balls reflect below it, and titleY centres one line
			// of menuFont text inside it.
			ceilingY = scaleValue(clipHeight, 177, 20);
			titleY = (ceilingY / 2 )-  (menuFont.getHeight()/ 2)  ;

			// Reserves the width of a two-digit count so the lives text stays inside the right
			// edge.
			ballsTextX = screenWidth - menuFont.stringWidth("Balls 55");
			lostBallIndex = -1;
			// Set last so the layout block runs exactly once.
			initialized = true;
		}
// ---------------------------- INITIALISE END ---------------------------------------------------
        

		if(needsOffscreen){
			// From here on, all drawing goes to the offscreen image until the copy at the end.
			tmp = g;
			g = offscreenImage.getGraphics();
		}
		g.setFont(menuFont);
		// Before the images load, the screen is cleared to black and the logo is shown for up to
		// 500 paint calls.
		if(imagesLoaded == false){
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			if (splashFrames <= 500) {
				splashFrames = splashFrames + 1;

				g.drawImage(logo, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
			}
		}

		// The game-over screen takes priority over every other state.
		if(gameOver){
			g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

			//Drawing the Game Over Background Details
			g.drawImage(goImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
				g.setColor(0xFFFFDD);
				// Level 25 is reached only by finishing the last level, 24 (loadLevel sets gameOver
				// once the level exceeds 24).
				if (currentLevel == 25) {   
					g.drawImage(gameFinishImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
					g.drawString("You Won!", screenWidth / 2  - menuFont.stringWidth("You Won!") / 2, menuFont.getHeight() << 1, clipX | clipY);
					// Quit sits at bottom left and Restart at bottom right, matching the left and
					// right soft-key areas in pointerPressed (codes -6 and -7).
					g.drawString("Quit",                          0, 320 - menuFont.getHeight(), clipX | clipY);
					g.drawString("Restart",     240 - menuFont.stringWidth("Restart"), 320 - menuFont.getHeight(), clipX | clipY);
				} else {
					g.drawString("Quit",  0, 320 - menuFont.getHeight(), clipX | clipY);
				}
				g.drawString("Restart",     240 - menuFont.stringWidth("Restart"), 320 - menuFont.getHeight(), clipX | clipY);
			
		} else if(paused){

			g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

			// Draw Paused Images
			g.drawImage(helpImage, 120, 320, Graphics.HCENTER | Graphics.BOTTOM);

		// Draw the Paused Screen Buttons Details
			g.setColor(0xFFFFDD);
			g.drawString("Quit", 0, 320 - menuFont.getHeight(), clipX | clipY);
			g.drawString("Resume", 240 - menuFont.stringWidth("Resume"), 320 - menuFont.getHeight(), clipX | clipY);


		} else if(overlayShown){

			if (currentLevel > 0) {

				g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

// Drawing the level overlay
				g.setColor(0xFFFFDD);
				g.drawImage(loseImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
				g.drawString("Continue", 240 - menuFont.stringWidth("Continue"), 320 - menuFont.getHeight(), clipX | clipY);
				g.drawString("Exit"    , 0, 320 - menuFont.getHeight(), clipX | clipY);


			} else {

				g.setColor(0x000000);
				g.fillRect(0, 0, screenWidth, screenHeight);
				// The splash is shown only while the shared frame counter is at or below 60.
				if (splashFrames <= 60) {
					splashFrames = splashFrames + 1;
					g.drawImage(splash, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

				} else {

					final String main = "MAIN MENU";
					final String help = "HELP MENU";
					final String about = "ABOUT MENU";
                    // gameState selects which menu page is drawn.
                    switch (gameState) {
                        case GAME_STATE_MAIN_MENU:
	                            g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                                for (int i = 0; i < menuItems.length; i++) {
                                    // Rows are spaced a tenth of the canvas height apart from
                                    // menuTopY. pointerPressed uses screenHeight/10, so both agree
                                    // when the canvas height equals the first clip height.
                                    drawMenuItem(g, menuItems[i], menuTopY + (i * (getHeight() /10)), i == menuSelection);
                                }

                                g.setFont(menuFontLarge);
    	                        g.setColor(0xFFFFFF);
    	                        g.drawString(main, 120, titleY, Graphics.HCENTER | Graphics.TOP);	                                                       
                            
                            break;

                        // In this case nothing is drawn. Setting showMenu makes keyPressed route
                        // the in-play keys.
                        case GAME_STATE_GAME:
                            this.showMenu = true;
                            break;
                            
                        case GAME_STATE_HELP:
                        		g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                        		
        	                    g.setFont(menuFontLarge);
        	                    g.setColor(0xFFFFFF);
        	                    g.drawString(help, 120, titleY, Graphics.HCENTER | Graphics.TOP);
        	                    
        	                    g.drawImage(helpImage, 120, 320, Graphics.HCENTER | Graphics.BOTTOM);
                            
                            g.setFont(menuFontSmall);
                            g.drawString("Back", 240 - menuFont.stringWidth("Back"), 320 - menuFont.getHeight(), clipX | clipY);
                            break;
                            
                        case GAME_STATE_ABOUT:
                        	g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
	                            
	                            g.setFont(menuFontLarge);
	                            g.setColor(0xFFFFFF);
	                            g.drawString(about, 120, titleY, Graphics.HCENTER | Graphics.TOP);          
	                            
	                            g.setFont(menuFontSmall);
	                            g.drawString("WIPEOUT 1.0 \u00a9 2012", 120, 100,  Graphics.HCENTER | Graphics.TOP);
	                            g.drawString("ALL RIGHTS RESERVED.", 120, 120,  Graphics.HCENTER | Graphics.TOP);
	                            g.drawString("GAME DEVELOPED BY :", 120, 160,  Graphics.HCENTER | Graphics.TOP);
	                            g.drawString("SAMPLE STUDIO.", 120, 180,  Graphics.HCENTER | Graphics.TOP);
	                            g.drawString("GAME PUBLISHED BY :", 120, 200,  Graphics.HCENTER | Graphics.TOP);
	                            g.drawString("SAMPLE STUDIO & DEMO PUBLISHING.", 120, 220,  Graphics.HCENTER | Graphics.TOP);
	                            g.drawString("Back", 240 - menuFont.stringWidth("Back"), 320 - menuFont.getHeight(), clipX | clipY);                        	
                        	break;
                        // Exit is carried out from paint: choosing menu item 3 only sets this
                        // state.
                        case GAME_STATE_EXIT:                        	
                        	wipeout.exitApp();
                            break;
                        default:
                            break;
                    }
				}
			}
		} else if(imagesLoaded){

			g.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
// Drawing the Game Status details
			g.setColor(0xFFFFFF);
			g.drawString("Score " + score, 10, titleY, clipX | clipY);
			g.drawString("Balls " + balls, ballsTextX - 5, titleY, clipX | clipY);

		//Drawing the Options of the Game the Pause and Quit
			g.drawString("Pause", 240 - menuFont.stringWidth("Pause"), 320 - menuFont.getHeight(), clipX | clipY);
			g.drawString("Quit",                                 0,        320 - menuFont.getHeight(),  clipX | clipY);


		//Drawing the Paddle Images in the Game
			if(!shooting){
				// draw paddle
				if(paddleSizeLevel == 0){
					if(paddleX + paddleWidth / 2 < screenWidth / 3){
						g.drawImage(paddleSmallImages[0], paddleX, paddleY, clipX | clipY);
					}
					if(paddleX + paddleWidth / 2 >= screenWidth / 3 && paddleX + paddleWidth / 2 < screenWidth - screenWidth / 3){
						g.drawImage(paddleSmallImages[1], paddleX, paddleY, clipX | clipY);
					}
					if(paddleX + paddleWidth / 2 >= screenWidth - screenWidth / 3){
						g.drawImage(paddleSmallImages[2], paddleX, paddleY, clipX | clipY);
					}
				}
				if(paddleSizeLevel == 1){
					if(paddleX + paddleWidth / 2 < screenWidth / 3){
						g.drawImage(paddleImages[0], paddleX, paddleY, clipX | clipY);
					}
					if(paddleX + paddleWidth / 2 >= screenWidth / 3 && paddleX + paddleWidth / 2 < screenWidth - screenWidth / 3){
						g.drawImage(paddleImages[1], paddleX, paddleY, clipX | clipY);
					}
					if(paddleX + paddleWidth / 2 >= screenWidth - screenWidth / 3){
						g.drawImage(paddleImages[2], paddleX, paddleY, clipX | clipY);
					}
				}
				if(paddleSizeLevel == 2){
					if(paddleX + paddleWidth / 2 < screenWidth / 3){
						g.drawImage(paddleLargeImages[0], paddleX, paddleY, clipX | clipY);
					}
					if(paddleX + paddleWidth / 2 >= screenWidth / 3 && paddleX + paddleWidth / 2 < screenWidth - screenWidth / 3){
						g.drawImage(paddleLargeImages[1], paddleX, paddleY, clipX | clipY);
					}
					if(paddleX + paddleWidth / 2 >= screenWidth - screenWidth / 3){
						g.drawImage(paddleLargeImages[2], paddleX, paddleY, clipX | clipY);
					}
				}
			}
			else{
				g.drawImage(paddleArmedImage, paddleX, paddleY, clipX | clipY);
			}
			// blocks
			for(int b = 0; b < blockCount; b++){
				// Sums 12 and 17 are types 11 and 16 in their hidden frame. They are not drawn,
				// and balls and shots pass through them.
				if(blocks[b].type + blocks[b].frame != 12 && blocks[b].type + blocks[b].frame != 17){
					g.drawImage(blockImages[blocks[b].type + blocks[b].frame], blocks[b].x, blocks[b].y, clipX | clipY);
				}
			}
			// explosions
			for(int e = 0; e < effectCount; e++){
				g.drawImage(explosionImages[effects[e].phase], effects[e].x, effects[e].y, clipX | clipY);
			}
			// powerups
			for(int p = 0; p < powerupCount; p++){
				g.drawImage(powerupImages[powerups[p].type], powerups[p].x, powerups[p].y, clipX | clipY);
			}
			// shots
			for(int s = 0; s < shotCount; s++){
				// Each shot is a 3-pixel vertical line. Dimension.width holds its x and height
				// holds its y.
				g.drawLine(shots[s].width, shots[s].height, shots[s].width, shots[s].height + 2);
			}
			// balls
			for(int b = 0; b < ballCount; b++){
				// Pass-through balls use the power ball image.
				if(ballList[b].passThrough == 0){
					g.drawImage(ballImage, ballList[b].x, ballList[b].y, clipX | clipY);
				} else {
					g.drawImage(powerBallImage, ballList[b].x, ballList[b].y, clipX | clipY);
				}
			}
		}

		if(needsOffscreen){
			// Copies the finished frame to the screen in one call.
			tmp.drawImage(offscreenImage, 0, 0, clipX | clipY);
		}

	}

	/**
	 * Records when the canvas was hidden so updateGame can shift block and respawn timers by the
	 * hidden span. Play pauses only when the overlay is not showing.
	 */
	public final void hideNotify(){
		isHidden = true;
		wasHidden = true;
		pauseTime = System.currentTimeMillis();
		if(gameState == GAME_STATE_GAME && (overlayShown == false)){
			paused = true;
		}
	}

	/**
	 * Play is paused again on return, so it resumes only after the player presses Resume.
	 */
	public final void showNotify(){
		isHidden = false;
		if(gameState == GAME_STATE_GAME && (overlayShown == false)){
			paused = true;
		}
	}

	/**
	 * Turns taps into key codes so touch follows the key paths: -5 selects a menu row, -7 is the
	 * right soft key, -6 the left.
	 */
	public final void pointerPressed(int x, int y) {

		if (gameState == GAME_STATE_MAIN_MENU ) {

			for (int i = 0; i < menuItems.length; i++) {
				// Hit box around the centred row. x runs from 120 minus half the length times the
				// width of 'B' to 120 plus the full length times that width. For example, "HELP"
				// with an 8-pixel 'B' spans 104 to 152. y spans one large-font height from the row
				// top.
				if (x > 120-menuItems[i].length()/2*menuFontLarge.charWidth('B') &&
					x < 120+menuItems[i].length()*menuFontLarge.charWidth('B') &&
					y > ((screenHeight / 10 ) * i + menuTopY) &&
					y < ((screenHeight / 10) * i + menuTopY + menuFontLarge.getHeight())) {

					menuSelection = i;
					menuOffset = i * 20;


         			// Selecting through keyPressed(-5) runs the same actions as the select key.
         			this.keyPressed(-5);

				}
			}
			// In the main menu, taps outside the rows do nothing, and the soft-key areas below are
			// not checked.
			return;
		}

		// right soft button area
		if (x > 180 && x < 240 && y > 300 && y < 320) {
			this.keyPressed(-7);
			return;
		}
		// left soft button area
		if (x > 0 && x < 60 && y > 300 && y < 320) {
			this.keyPressed(-6);
		}
	}
/**
 * Restarts every block's timer from now, so the 7000 ms visibility toggles of types 11 and 16
 * count from when play starts or resumes.
 */
public final void resetBlockTimers(){
	for(int b = 0; b < blockCount; b++){
		blocks[b].timerStart = System.currentTimeMillis();
	}
}


	/**
	 * Update Game, Redraw Events and Game states
	 */
	final void updateGame(){
		// The repaint is requested first, so loading, paused and overlay frames still redraw.
		repaint();
		// Runs once, after the first paint has set the clip and scaled sizes that scaleImage and
		// the block sizes depend on.
		if(imagesLoaded == false && initialized){
			// load the game images once the canvas is initialised
			blockImages = new Image[17];
			try{
				paddleSmallImages = new Image[3];
				paddleImages = new Image[3];
				paddleLargeImages = new Image[3];
				paddleSmallImages[0] = Image.createImage("/left_small.png");
				paddleImages[0] = Image.createImage("/left.png");
				paddleLargeImages[0] = Image.createImage("/left_large.png");
				paddleSmallImages[1] = Image.createImage("/center_small.png");
				paddleImages[1] = Image.createImage("/center.png");
				paddleLargeImages[1] = Image.createImage("/center_large.png");
				paddleSmallImages[2] = Image.createImage("/right_small.png");
				paddleImages[2] = Image.createImage("/right.png");
				paddleLargeImages[2] = Image.createImage("/right_large.png");
				paddleArmedImage = Image.createImage("/centerArmed.png");
				paddleArmedImage = scaleImage(paddleArmedImage, paddleNormalWidth, paddleHeight);
				loseImage = Image.createImage("/lc.png");
				goImage = Image.createImage("/go.png");
				gameFinishImage = Image.createImage("/gf.png");
				ballImage = Image.createImage("/ball.png");
				powerBallImage = Image.createImage("/powBall.png");
				blockWidth = scaleValue(clipWidth, 180, 19);
				blockHeight = scaleValue(clipHeight, 177, 9);
				blockImages[0] = Image.createImage("/block0.png");
				blockImages[0] = scaleImage(blockImages[0], blockWidth, blockHeight);
				blockImages[4] = Image.createImage("/block4.png");
				blockImages[4] = scaleImage(blockImages[4], blockWidth, blockHeight);
				blockImages[5] = Image.createImage("/block5.png");
				blockImages[5] = scaleImage(blockImages[5], blockWidth, blockHeight);
				blockImages[6] = Image.createImage("/block6.png");
				blockImages[6] = scaleImage(blockImages[6], blockWidth, blockHeight);
				blockImages[7] = Image.createImage("/block7.png");
				blockImages[7] = scaleImage(blockImages[7], blockWidth, blockHeight);
				blockImages[8] = Image.createImage("/block8.png");
				blockImages[8] = scaleImage(blockImages[8], blockWidth, blockHeight);
				blockImages[9] = Image.createImage("/block9.png");
				blockImages[9] = scaleImage(blockImages[9], blockWidth, blockHeight);
				// Copies the scaled type 4 image for type 10. Slot 16 below does the same for type
				// 16.
				blockImages[10] = Image.createImage(blockImages[4]);
				blockImages[11] = Image.createImage("/block11.png");
				blockImages[11] = scaleImage(blockImages[11], blockWidth, blockHeight);
				// The slot is the block type and the file number is one lower: type 13 uses
				// block12.png and type 14 uses block13.png.
				blockImages[13] = Image.createImage("/block12.png");
				blockImages[13] = scaleImage(blockImages[13], blockWidth, blockHeight);
				blockImages[14] = Image.createImage("/block13.png");
				blockImages[14] = scaleImage(blockImages[14], blockWidth, blockHeight);
				blockImages[16] = Image.createImage(blockImages[4]);
				explosionImages = new Image[3];
				explosionImages[0] = Image.createImage("/exp1.png");
				explosionImages[0] = scaleImage(explosionImages[0], explosionWidth, explosionHeight);
				explosionImages[1] = Image.createImage("/exp2.png");
				explosionImages[1] = scaleImage(explosionImages[1], explosionWidth, explosionHeight);
				explosionImages[2] = Image.createImage("/exp3.png");
				explosionImages[2] = scaleImage(explosionImages[2], explosionWidth, explosionHeight);
				powerupImages = new Image[10];
				for(int p = 0; p < powerupImages.length; p++){
					// Powerup images are loaded at their stored size, unscaled.
					powerupImages[p] = Image.createImage("/powup" + p + ".png");
				}
				backgroundImage = Image.createImage("/bg.png");
				helpImage = Image.createImage("/helpabout.png");
			}
			catch(IOException e){
				System.out.println("caught in loadImages :" + e);
			}
			imagesLoaded = true;
			// Builds level 0 behind the menu. loadLevel sets overlayShown, so paint shows the
			// splash and menus until Play.
			loadLevel(0);
			System.gc();
		}
		// The simulation steps only while play is running and the images are loaded.
		if(paused == false && imagesLoaded == true && gameOver == false){

			// check if it is game over
			if(balls <= 0){
				gameOver = true;
				showMenu = true;
				paused = false;
			}
			// One extra life per call at most, then the threshold rises by 1000.
			if(score > nextBonusScore){
				balls++;
				nextBonusScore += 1000;
			}

			// Move ball physics
			for(int b = 0; b < ballCount; b++){
				// Grounded balls do not move here. movePaddle carries them with the paddle until
				// fire is pressed.
				if(ballList[b].grounded == false){


					// Micro-steps per frame are speed times cycles, where cycles is 3 at speed 1
					// and 2 otherwise. So speed 1 gives 3 micro-steps, speed 2 gives 4 and speed 3
					// gives 6.
					for(int s = 0; s < ballList[b].speed; s++){
						int cycles = 2; if(ballList[b].speed == 1) cycles++;
						for(int g = 0; g < cycles; g++){

							// stepY and stepX set the slope. The major axis moves 1 pixel per
							// micro-step, and the minor axis accumulates the ratio in 8.8 fixed
							// point (fixedX/fixedY). Example: stepX 10 and stepY 25 move y by
							// 1 and x by (10 << 8) / 25 = 102/256 of a pixel each step. stepY
							// must stay nonzero, which the clamps below ensure.
							if(ballList[b].stepY > ballList[b].stepX){
								if(ballList[b].directionY == 0){
									ballList[b].y += 1;
								}
								if(ballList[b].directionY == 1){
									ballList[b].y -= 1;
								}
								ballList[b].fixedY = ballList[b].y << 8;
								if(ballList[b].directionX == 0){
									ballList[b].fixedX += (ballList[b].stepX << 8) / ballList[b].stepY;
									ballList[b].x = ballList[b].fixedX >> 8;
								}
								if(ballList[b].directionX == 1){
									ballList[b].fixedX -= (ballList[b].stepX << 8) / ballList[b].stepY;
									ballList[b].x = ballList[b].fixedX >> 8;
								}
							}
							// Same slope stepping with the axes swapped when x changes faster.
							if(ballList[b].stepY < ballList[b].stepX){
								if(ballList[b].directionX == 0){
									ballList[b].x += 1;
								}
								if(ballList[b].directionX == 1){
									ballList[b].x -= 1;
								}
								ballList[b].fixedX = ballList[b].x << 8;
								if(ballList[b].directionY == 0){
									ballList[b].fixedY += (ballList[b].stepY << 8) / ballList[b].stepX;
									ballList[b].y = ballList[b].fixedY >> 8;
								}
								if(ballList[b].directionY == 1){
									ballList[b].fixedY -= (ballList[b].stepY << 8) / ballList[b].stepX;
									ballList[b].y = ballList[b].fixedY >> 8;
								}
							}
							// Equal steps move one pixel on both axes and resync the fixed-point
							// copies.
							if(ballList[b].stepY == ballList[b].stepX){
								if(ballList[b].directionX == 0) ballList[b].x += 1;
								if(ballList[b].directionX == 1) ballList[b].x -= 1;
								if(ballList[b].directionY == 0) ballList[b].y += 1;
								if(ballList[b].directionY == 1) ballList[b].y -= 1;
								ballList[b].fixedY = ballList[b].y << 8;
								ballList[b].fixedX= ballList[b].x << 8;
							}
						// Side walls and the ceiling reflect the ball. There is no floor bounce;
						// falling below the paddle is handled further down.
						if(ballList[b].x > screenWidth - ballWidth){
							ballList[b].directionX = 1;
						}
						if(ballList[b].x <= 0){
							ballList[b].directionX = 0;
						}

						if(ballList[b].y < ceilingY){
							ballList[b].directionY = 0;
						}
						// check paddle columns
						if(ballList[b].y + ballHeight > paddleY &&
							ballList[b].x >= paddleX + paddleHitMinX &&
							ballList[b].x < paddleX + paddleHitMaxX){
							ballList[b].directionY = 1;
							ballList[b].stepY = 25;
							if(ballList[b].x + ballWidth / 2 > paddleX + paddleWidth / 2) ballList[b].directionX = 0;
							if(ballList[b].x + ballWidth / 2 < paddleX + paddleWidth / 2) ballList[b].directionX = 1;
							// Sticky paddle: stickOffset stores the ball's offset from the paddle centre,
							// so movePaddle can carry the ball along until fire is pressed.
							if(stickyPaddle){
								ballList[b].grounded = true;
								ballList[b].stickOffset = ballList[b].x -
									((paddleX + paddleWidth / 2) - ballList[b].width / 2);
							}
						}
						// Left edge zone: the ball is sent up and to the left. The further from
						// the centre zone it lands, the smaller the stepY and so the flatter
						// the angle. The distance is measured in 180-wide units through
						// scaleByFactor, so the angle does not depend on screen size.
						if(ballList[b].y + ballHeight > paddleY &&
							ballList[b].x + ballWidth >= paddleX &&
							ballList[b].x < paddleX + paddleHitMinX){
							ballList[b].directionY = 1;
							ballList[b].directionX = 1;
							// Example on 240 wide (scaleFactor 192): paddleX 100, hit min 29, ball
							// x 110 and width 6. Then 129 - 113 = 16, scaled to 12, halved to 6,
							// so stepY is 11 - 6 = 5. A ball nearer the paddle's left end gets a
							// flatter angle, clamped at 1 below.
							ballList[b].stepY = 11 - scaleByFactor((paddleX + paddleHitMinX) - (ballList[b].x + ballList[b].width / 2)) / 2;
							if(stickyPaddle){
								ballList[b].grounded = true;
								ballList[b].stickOffset = ballList[b].x -
									((paddleX + paddleWidth / 2) - ballList[b].width / 2);
							}
						}
						if(ballList[b].y + ballHeight > paddleY &&
							ballList[b].x >= paddleX + paddleHitMaxX &&
							ballList[b].x < paddleX + paddleWidth){
							ballList[b].directionY = 1;
							ballList[b].directionX = 0;
							// Right edge zone: distance from the paddle's right end to the ball
							// centre, halved, scaled, plus 1. With paddleX 100, width 70 and ball
							// x 160: (170 - 163) / 2 = 3, scaled to 2, so stepY is 3. The closer
							// the ball is to the end, the flatter the angle.
							ballList[b].stepY = scaleByFactor(((paddleX + paddleWidth) - (ballList[b].x + ballList[b].width / 2)) / 2) + 1;
							if(stickyPaddle){
								ballList[b].grounded = true;
								ballList[b].stickOffset = ballList[b].x -
									((paddleX + paddleWidth / 2) - ballList[b].width / 2);
							}
						}
						// stepY is kept in 1..30. Zero would divide by zero in the slope code.
						if(ballList[b].stepY <= 0){
							ballList[b].stepY = 1;
						}
						if(ballList[b].stepY > 30){
							ballList[b].stepY = 30;
						}
						// A jitterTable entry of 50, read once per micro-step for each ball,
						// nudges the ball by -1..1 on each axis, which breaks loops where a ball
						// would otherwise retrace the same path forever.
						jitterIndex += 1;
						if(jitterIndex > 499){
							jitterIndex = 0;
						}
						if(jitterTable[jitterIndex] == 50){
							ballList[b].x += randomInt(3) - 1;
							ballList[b].fixedX = ballList[b].x << 8;
							ballList[b].y += randomInt(3) - 1;
							ballList[b].fixedY = ballList[b].y << 8;
						}
						// The cooldown drops once per micro-step, so five micro-steps must pass
						// before a two-hit block can be struck again by the same ball.
						if(ballList[b].cooldown > 0){
							ballList[b].cooldown--;
						}
						// Block collisions are checked on every micro-step, so fast balls do not
						// skip over blocks.
						bounceBallOffBlocks(b);
						}
						// Only the last lost index is kept, so one ball is removed per frame. Any
						// other ball below the paddle is caught again on a later frame.
						if(ballList[b].y + ballHeight / 2 > paddleY + (paddleHeight / 2 + 2)){

							lostBallIndex = b;
						}
					}
				}
			}

			// explosion animation

			for(int e = 0; e < effectCount; e++){
				// Each explosion advances one phase per frame and is removed after phase 2.
				effects[e].phase++;
				if(effects[e].phase >= 3){
					removeEffect(e);
					effectCount--;

				}
			}

			// The next level starts only when no counted block remains and every explosion has
			// finished. blocksRemaining leaves out types 4, 10 and 16, so those blocks need not be
			// cleared.
			if(blocksRemaining <= 0 && (effectCount <= 0)){
				loadLevel(currentLevel + 1);
			}
			for(int b = 0; b < blockCount; b++){
				// Type 10 blocks slide back and forth by one blockWidth around originX,
				// which holds their starting x. movingRight is the direction flag.
				if(blocks[b].type == 10){
					if(blocks[b].movingRight == true){
						blocks[b].x += 1;
					}
					else{
						blocks[b].x -= 1;
					}
					// The block travels one pixel past each bound before turning, so it sweeps
					// from originX - blockWidth to originX + blockWidth.
					if(blocks[b].x > blocks[b].originX + blockWidth){
						blocks[b].movingRight = false;
					}
					if(blocks[b].x < blocks[b].originX - blockWidth){
						blocks[b].movingRight = true;
					}
				}
			}
			// After a hide or a pause, the toggle timers and respawn times move forward by the
			// paused span, so none of them advance while play is stopped.
			if(wasHidden){
				wasHidden = false;
				for(int b = 0; b < blockCount; b++){
					if(blocks[b].type == 11 || blocks[b].type == 16){
						blocks[b].timerStart += System.currentTimeMillis() - pauseTime;
					}
				}
				for(int t = 0; t < respawnCount; t++){
					respawns[t].time += System.currentTimeMillis() - pauseTime;
				}
			}
			// Types 16 and 11 switch frame every 7000 ms. Frame 1 hides them from drawing, balls
			// and shots.
			for(int b = 0; b < blockCount; b++){
				if(blocks[b].type == 16 || blocks[b].type == 11){
					if(System.currentTimeMillis() - blocks[b].timerStart > 7000){
						blocks[b].timerStart = System.currentTimeMillis();
						if(blocks[b].frame == 0){
							blocks[b].frame = 1;
						}
						else{
							blocks[b].frame = 0;
						}
					}
				}
			}

			// At most one powerup is removed per frame, because removal shifts the array under the
			// loop index.
			boolean tookPowerup = false;
			for(int p = 0; p < powerupCount; p++){
				powerups[p].y++;
				if(tookPowerup == false && powerups[p].y > clipHeight){
					removePowerup(p);
					tookPowerup = true;
				}
				if(tookPowerup == false){
					// Detonate (type 8) uses a box shrunk by 2 pixels on each side. Other types
					// use the wider powerupHitWidth and explosionYOffset box.
					if(powerups[p].type != 8){
						if(tookPowerup == false && powerups[p].y + explosionYOffset > paddleY &&
							powerups[p].x + powerupHitWidth > paddleX &&
							powerups[p].x < paddleX + paddleWidth){
							applyPowerup(powerups[p].type);
							removePowerup(p);
							tookPowerup = true;
						}
					}
					else{
						if(tookPowerup == false && powerups[p].y + (powerupHeight - 2) > paddleY &&
							powerups[p].x + (powerupWidth - 2) > paddleX &&
							powerups[p].x < paddleX + (paddleWidth - 2)){
							applyPowerup(powerups[p].type);
							removePowerup(p);
							tookPowerup = true;
						}
					}
				}
			}

			// The ball is removed only after the loops above, so their indexes stay valid during
			// the frame.
			if(lostBallIndex != -1){
				removeBall(lostBallIndex);
			}

			// check for no balls left
			if(ballCount <= 0){
				ballList[0] = new Particle(paddleX + paddleWidth / 2 - ballWidth / 2,
											paddleY - ballHeight, 2, true,
											ballWidth, ballHeight, 0,
											randomInt(50), ballStepX);
				ballCount++;
			}
			// 24000 ms after a type 14 block breaks, a new type 14 block appears at the same spot
			// and is counted again in blocksRemaining. blockCount must still be below 75.
			for(int t = 0; t < respawnCount; t++){
				if(System.currentTimeMillis() - respawns[t].time > 24000){
					blocks[blockCount] = new Brick(14, blockWidth, blockHeight,
														respawns[t].x, respawns[t].y, 0);
					blockCount++;
					blocksRemaining++;
					removeRespawn(t);
				}
			}
			if(shotCount > 0){
				// Each frame moves every shot 2 pixels up five times, 10 pixels in all, checking
				// blocks after each move.
				for(int e = 0; e < 5; e++){
					for(int s = 0; s < shotCount; s++){
						shots[s].height = shots[s].height - 2;
						if(shots[s].height <= 0){
							removeShot(s);
						}
						else{
							for(int b = 0; b < blockCount; b++){
								// A shot hits a block when its x lies within the block's columns
								// and its tip is above the block's bottom. The ball index 100
								// tells hitBlock that no ball is involved.
								if(shots[s].width >= blocks[b].x &&
									shots[s].width < blocks[b].x + blockWidth &&
									shots[s].height < blocks[b].y + blockHeight){
									// A shot that sets off a bomb stays in flight. Setting b to
									// blockCount ends the block scan after the blast.
									if(blocks[b].type == 7){
										effectCount++;
										effects[effectCount - 1] = new Tile(blocks[b].x, blocks[b].y, 0);
										int bombX = blocks[b].x;
										int bombY = blocks[b].y;
										hitBlock(b, 100);
										chainExplode(bombX, bombY);
										b = blockCount;
									}
									else if((blocks[b].type != 11 || blocks[b].frame != 1) &&
										(blocks[b].type != 16 || blocks[b].frame == 0)){
										hitBlock(b, 100);
										removeShot(s);
										b = blockCount;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
    /**
     * Draws one row centred at x 120 in the large font, highlighted when selected.
     */
    private void drawMenuItem(final Graphics g, final String item, final int y, final boolean selected) {
    	g.setFont(menuFontLarge);
        if (selected) {
            // selected item in highlight colour
            g.setColor(0xFFF589);
            g.drawString(item, 120, y, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.setColor(0x01C3D4);
            g.drawString(item, 120, y, Graphics.HCENTER | Graphics.TOP);
        }
    }


	/**
	 * Moving Paddle on Key Strokes
	 */
	public final void movePaddle(){
		if(paused == false && imagesLoaded == true && gameOver == false){
			// Holding fire releases every grounded ball together.
			if (fireHeld){
				// release ball from paddle
				for(int b = 0; b < ballCount; b++){
					if (ballList[b].grounded){
						ballList[b].grounded = false;
					}
				}
			}
			// While the laser is on, a shot fires every 500 ms, alternating between the left and
			// right gun offsets.
			if(shooting && System.currentTimeMillis() - lastShotTime > 500){
				lastShotTime = System.currentTimeMillis();
				if(shotToggle == false){
					shots[shotCount] = new Dimension((paddleX + gunOffsetLeft), paddleY);
				} else {
					shots[shotCount] = new Dimension((paddleX + gunOffsetRight), paddleY);
				}
			shotCount++;
			shotToggle = !shotToggle;
			}
			// One pixel per call. The clamp lets half the paddle leave the screen, less one ball
			// width: with width 70 and ball 8, the lowest x is -35 + 8 = -27.
			if(moveLeft == true){
				paddleX--;
				if(paddleX < 0 - paddleWidth / 2 + ballWidth){
					paddleX = 0 - paddleWidth / 2 + ballWidth;
				}
				for(int b = 0; b < ballCount; b++){
					if(ballList[b].grounded){
						// Grounded balls follow the paddle, keeping the offset recorded in stickOffset
						// when they stuck.
						ballList[b].x = (paddleX + paddleWidth / 2) - ballList[b].width / 2 + ballList[b].stickOffset;
						ballList[b].fixedX = ballList[b].x << 8;
					}
				}
			}
			if(moveRight == true){
				paddleX++;
				// Mirror clamp on the right edge.
				if(paddleX > clipWidth - paddleWidth / 2 - ballWidth){
					paddleX = clipWidth - paddleWidth / 2 - ballWidth;
				}
				for(int b = 0; b < ballCount; b++){
					if(ballList[b].grounded){
						ballList[b].x = (paddleX + paddleWidth / 2) - ballList[b].width / 2 + ballList[b].stickOffset;
						ballList[b].fixedX = ballList[b].x << 8;
					}
				}
			}
		}
	}

	/**
	 * Handling the Mapped Key Events
	 */
	public final void keyPressed(int keyCode){

		// main menu: move selection down
		if (gameState == GAME_STATE_MAIN_MENU && keyCode == -2 || gameState == GAME_STATE_MAIN_MENU && keyCode == KEY_NUM8) {
			// menuOffset steps 0, 20, 40, 60 with menuSelection 0 to 3. Moving down from 60 wraps
			// to the top.
			if (menuOffset < 60) {
				menuSelection++;
				menuOffset = menuOffset + 20;
				return;
			}
			menuOffset = 0;
			menuSelection = 0;
			return;
		}
		// main menu: move selection up
		if (gameState == GAME_STATE_MAIN_MENU && keyCode == -1 || gameState == GAME_STATE_MAIN_MENU && keyCode == KEY_NUM2) {
			if (menuOffset > 0) {
				menuSelection--;
				menuOffset = menuOffset - 20;
				return;
			}
			// Moving up from the top wraps to the last item, EXIT.
			menuOffset = 60;
			menuSelection = 3;
			return;
		}
		// main menu: level entry
		if (gameState == GAME_STATE_MAIN_MENU && keyCode == KEY_POUND) {
			wipeout.showLevelEntry();
			return;
		}
		// main menu: select
		if (gameState == GAME_STATE_MAIN_MENU && keyCode == -5 || gameState == GAME_STATE_MAIN_MENU && keyCode == KEY_NUM5) {
			switch (menuSelection) {
				// Play restarts level 0 after a game over. Otherwise it only restarts block timers
				// frozen by loadLevel. showMenu turns on the in-play key handling below.
				case 0: //Play
					overlayShown = false;
					paused = false;

					if (gameOver) {
						startLevel(0);
						overlayShown = false;
						paused = false;

					} else if (timersFrozen){
						resetBlockTimers();
						timersFrozen = false;
					}
					gameState = GAME_STATE_GAME;
					showMenu = true;
					return;

				case 1: //Help
					gameState = GAME_STATE_HELP;
					return;

				case 2: //About
					gameState = GAME_STATE_ABOUT;
					return;

				case 3: //Exit
					// Exit only changes the state. paint then calls exitApp.
					gameState = GAME_STATE_EXIT;
					break;

				default:
					break;
			}
			return;
		}

		// Help and about screens accept only the back key, handled at the end.
		if (gameState != GAME_STATE_HELP && gameState != GAME_STATE_ABOUT) {
			if(paused == false){
				if(showMenu){
					if(imagesLoaded == true && overlayShown == false){
						// Movement and fire respond only during play, not while the level overlay
						// shows. Pressing one direction cancels the other. keyReleased clears
						// them.
						if(keyCode == -3 || keyCode == KEY_NUM4 || keyCode == LEFT){
							moveLeft = true; moveRight = false;
						}
						if(keyCode == -4 || keyCode == KEY_NUM6 || keyCode == RIGHT){
							moveRight = true; moveLeft = false;
						}
						if(keyCode == -5 || keyCode == KEY_NUM5 || keyCode == FIRE){
							fireHeld = true;
						}
					}
					// The right soft key pauses. wasHidden and pauseTime make updateGame shift
					// block and respawn timers by the paused span.
					if(keyCode == -7){
						// Pause
						paused = true;
						wasHidden = true;
						pauseTime = System.currentTimeMillis();
						showMenu = false;
						// The frame thread stops repainting while paused: draw the pause screen now.
						repaint();
					}
					// When the game is over, the pause block above has already run, so this
					// restart must clear paused and restore showMenu.
					if(gameOver && keyCode == -7){
						// Restart after game over
						startLevel(0);
						resetBlockTimers();
						gameOver = false;
						overlayShown = false;
						showMenu = true;
						paused = false;
					}
					if(showMenu && keyCode == -7 && gameOver){
						paused = true;
						wasHidden = true;
						pauseTime = System.currentTimeMillis();
						showMenu = false;
						return;

					}
					if( keyCode == -6 ){
						// Exit Button
						wipeout.exitApp();
						return;
					}
				}
				else if(overlayShown == true){
					// The right soft key leaves the overlay. After a level load it restarts the
					// frozen block timers.
					if(keyCode == -7){
						// Continue button
						overlayShown = false;
						paused = false;

						if (gameOver) {
							startLevel(0);
							overlayShown = false;
							paused = false;
							showMenu = true;
							return;
						}
						if (timersFrozen){
							resetBlockTimers();
							timersFrozen = false;
							showMenu = true;
							return;
						}

					}
					else if(keyCode == -6){
						// Exit Button
						wipeout.exitApp();
						return;
					}
				}
			}
			else if(paused == true){
				// The right soft key resumes from pause, or restarts level 0 if the game ended
				// meanwhile.
				if(keyCode == -7){

						// Resume button
						overlayShown = false;
						paused = false;

						if (gameOver) {
							startLevel(0);
							overlayShown = false;
							paused = false;

						} else if (timersFrozen){
							resetBlockTimers();
							timersFrozen = false;
						}
						showMenu = true;

					return;
				}
				if(keyCode == -6 ){
					wipeout.exitApp();
				}
			}
		}
		else if (keyCode == -7) {
			// back from help or about
			gameState = GAME_STATE_MAIN_MENU;
			return;
		}
	}
	/**
	 * On Key Up, Handling the Keyboard Movements
	 */
	public final void keyReleased(int keyCode){
		// Releasing a key clears only its own flag. The letters s and f, and code -8 for fire, are
		// accepted as well.
		if(keyCode == -3 || keyCode == KEY_NUM4 || keyCode == LEFT || keyCode == 's'){
			moveLeft = false;
		}
		if(keyCode == -4 || keyCode == KEY_NUM6 || keyCode == RIGHT || keyCode == 'f'){
			moveRight = false;
		}
		if(keyCode == -5 || keyCode == KEY_NUM5 || keyCode == -8 || getGameAction(keyCode) == FIRE){
			fireHeld = false;
		}
	}

	private int randomInt(int range){
		// nextInt can be negative and % keeps the sign, so adding range maps the result into
		// 0..range-1. For example, -7 % 10 = -7 becomes 3.
		int tmp = random.nextInt() % range;
		if(tmp < 0){
			tmp += range;
		}
		return tmp;
	}

	/**
	 * A null source gives a blank image of the target size, and an already matching size returns
	 * the source unchanged. Otherwise it does nearest-pixel resampling: each target pixel is
	 * clipped to 1x1 and the whole source is drawn shifted so the wanted source pixel lands there.
	 */
	private static Image scaleImage(Image src, int dw, int dh){
		if(src == null){
			return Image.createImage(dw, dh);
		}
		int sh = src.getHeight();
		int sw = src.getWidth();
		int dx = 0;
		int dy = 0;
		if(sh == dh && sw == dw){
			return src;
		}
		Image tmp = Image.createImage(dw, dh);
		// Source pixels per target pixel, times 10000. For a 20-pixel source and a 10-pixel
		// target, sx is 20000.
		int sx = (sw * 10000) / dw;
		int sy = (sh * 10000) / dh;
				Graphics g = tmp.getGraphics();
		for(int y = 0; y < dh / 2; y++){
			for(int x = 0; x < dw / 2; x++){
				g.setClip(x, y, 1, 1);
				// Offset that puts source pixel x*sx/10000 at target x. With sx 20000 and x 3,
				// source pixel 6 is drawn at offset -3.
				dx = x - x * sx / 10000;
				dy = y - y * sy / 10000;
				g.drawImage(src, dx, dy, 0);
			}
			for(int x = 0; x < dw - dw / 2; x++){
				// The right half is mapped from the right edge inward, so the last target column
				// always takes the last source column.
				g.setClip(dw - x - 1, y, 1, 1);
				dx = dw - x - 1 -(sw - 1) + x * sx / 10000;
				dy = y - y * sy / 10000;
				g.drawImage(src, dx, dy, 0);
			}
		}
		// The bottom half mirrors the same mapping upward from the bottom row.
		for(int y = 0; y < dh - dh / 2; y++){
			for(int x = 0; x < dw / 2; x++){
				g.setClip(x, dh - y - 1, 1, 1);
				dx = x - x * sx / 10000;
				dy = dh - y - 1 - (sh - 1) + y * sy / 10000;
				g.drawImage(src, dx, dy, 0);
			}
			for(int x = 0; x < dw - dw / 2; x++){
				g.setClip(dw - x - 1, dh - y - 1, 1, 1);
				dx = dw - x - 1 -(sw - 1) + x * sx / 10000;
				dy = dh - y - 1 -(sh - 1) + y * sy / 10000;
				g.drawImage(src, dx, dy, 0);
			}
		}
		System.gc();
		return tmp;
	}

	/**
	 * Levels above 24 end the game as won. Any other level clears shots, drops, powerups and
	 * balls, serves one grounded ball, and shows the overlay with timers frozen until the player
	 * continues.
	 */
	private void loadLevel(int level){
		currentLevel = level;
		// The stored best is reloaded and overwritten when this level is higher. Level 25 and
		// above are never saved.
		loadBestLevel();
		if (bestLevel < currentLevel) {
			bestLevel = currentLevel;
			if(bestLevel < 25){
				saveBestLevel();
			}
		}

		// game won
		if(currentLevel > 24){
			gameOver = true;
		}
		else{
			overlayShown = true;
			showMenu = false;
			timersFrozen = true;
			stickyPaddle = false;
			respawnCount = 0;
			moveLeft = false;
			moveRight = false;
			fireHeld = false;
			for(int t = 0; t < shots.length; t++){
				shots[t] = null;
			}
			shotCount = 0;
			for(int t = 0; t < respawns.length; t++){
				respawns[t] = null;
			}
			// Clears the powerup slots before the count is reset.
			for(int t = 0; t < 20; t++){
				powerups[t] = null;
			}
			powerupCount = 0;
			paddleWidth = paddleNormalWidth;
			paddleHitMinX = paddleNormalMinX;
			paddleHitMaxX = paddleNormalMaxX;
			paddleSizeLevel = 1;
			stickyPaddle = false;
			shooting = false;

			// remove balls and count bonus points
			score += (ballCount * 5);
			ballCount = 1; timersFrozen = true;
			for(int t = 0; t < ballList.length; t++){
				ballList[t] = null;
			}
			// The first ball of each level is grounded above the paddle centre.
			ballList[0] = new Particle(paddleX + paddleWidth / 2 - ballWidth / 2,
										paddleY - ballHeight, 2, true,
										ballWidth, ballHeight, 0,
										randomInt(50), ballStepX);
			shooting = false;
			// level bonus points
			score += 25;
			// Level 0 also resets lives and the bonus-life threshold, and cancels the 25-point
			// level bonus.
			if(level == 0){
				nextBonusScore = 999;
				score -= 25; // no level bonus for the first level
				balls = 3;
				// Every layout sets blockCount and blocksRemaining, then fills indexes 0 to
				// blockCount-1 with placeBlock. blocksRemaining is blockCount minus the type 4, 10
				// and 16 blocks, the types hitBlock never counts down.
				blockCount = 18;
				blocksRemaining = 18;
				placeBlock(0, 0, 3, 1);
				placeBlock(1, 0, 4, 1);
				placeBlock(2, 0, 2, 2);
				placeBlock(3, 0, 3, 2);
				placeBlock(4, 0, 4, 2);
				placeBlock(5, 0, 5, 2);
				placeBlock(6, 0, 1, 3);
				placeBlock(7, 0, 2, 3);
				placeBlock(8, 0, 3, 3);
				placeBlock(9, 0, 4, 3);
				placeBlock(10, 0, 5, 3);
				placeBlock(11, 0, 6, 3);
				placeBlock(12, 0, 2, 4);
				placeBlock(13, 0, 3, 4);
				placeBlock(14, 0, 4, 4);
				placeBlock(15, 0, 5, 4);
				placeBlock(16, 0, 3, 5);
				placeBlock(17, 0, 4, 5);
			}
			if(level == 1){
				// 30 blocks, 12 of them type 4, so 18 must be broken.
				blockCount = 30;
				blocksRemaining = 18;
				// row 1
				placeBlock(0, 4, 0, 0);
				placeBlock(1, 4, 3, 0);
				placeBlock(2, 4, 4, 0);
				placeBlock(3, 4, 7, 0);
				// row 2
				placeBlock(4, 0, 1, 2);
				placeBlock(5, 0, 2, 2);
				placeBlock(6, 0, 3, 2);
				placeBlock(7, 0, 4, 2);
				placeBlock(8, 0, 5, 2);
				placeBlock(9, 0, 6, 2);
				// row 3
				placeBlock(10, 4, 0, 3);
				placeBlock(11, 4, 7, 3);
				// row 4
				placeBlock(12, 0, 1, 4);
				placeBlock(13, 0, 2, 4);
				placeBlock(14, 0, 3, 4);
				placeBlock(15, 0, 4, 4);
				placeBlock(16, 0, 5, 4);
				placeBlock(17, 0, 6, 4);
				// row 5
				placeBlock(18, 4, 0, 5);
				placeBlock(19, 4, 7, 5);
				// row 6
				placeBlock(20, 0, 1, 6);
				placeBlock(21, 0, 2, 6);
				placeBlock(22, 0, 3, 6);
				placeBlock(23, 0, 4, 6);
				placeBlock(24, 0, 5, 6);
				placeBlock(25, 0, 6, 6);
				// row 7
				placeBlock(26, 4, 0, 8);
				placeBlock(27, 4, 3, 8);
				placeBlock(28, 4, 4, 8);
				placeBlock(29, 4, 7, 8);
			}
			if(level == 3){
				blockCount = 36;
				blocksRemaining = 36;
				// row 1
				placeBlock(0, 5, 1, 2);
				placeBlock(1, 5, 2, 2);
				placeBlock(2, 5, 3, 2);
				placeBlock(3, 5, 4, 2);
				placeBlock(4, 5, 5, 2);
				placeBlock(5, 5, 6, 2);
				// row 2
				placeBlock(6, 0, 1, 3);
				placeBlock(7, 0, 2, 3);
				placeBlock(8, 0, 3, 3);
				placeBlock(9, 0, 4, 3);
				placeBlock(10, 0, 5, 3);
				placeBlock(11, 0, 6, 3);
				// row 3
				placeBlock(12, 0, 1, 4);
				placeBlock(13, 0, 2, 4);
				placeBlock(14, 0, 3, 4);
				placeBlock(15, 0, 4, 4);
				placeBlock(16, 0, 5, 4);
				placeBlock(17, 0, 6, 4);
				// row 4
				placeBlock(18, 8, 1, 5);
				placeBlock(19, 0, 2, 5);
				placeBlock(20, 5, 3, 5);
				placeBlock(21, 5, 4, 5);
				placeBlock(22, 0, 5, 5);
				placeBlock(23, 8, 6, 5);
				// row 5
				placeBlock(24, 0, 1, 6);
				placeBlock(25, 0, 2, 6);
				placeBlock(26, 0, 3, 6);
				placeBlock(27, 0, 4, 6);
				placeBlock(28, 0, 5, 6);
				placeBlock(29, 0, 6, 6);
				// row 6
				placeBlock(30, 0, 1, 7);
				placeBlock(31, 0, 2, 7);
				placeBlock(32, 0, 3, 7);
				placeBlock(33, 0, 4, 7);
				placeBlock(34, 0, 5, 7);
				placeBlock(35, 0, 6, 7);
			}

			if(level == 4){
				blockCount = 32;
				blocksRemaining = 32;
				// row 1
				placeBlock(0, 0, 1, 0);
				placeBlock(1, 0, 6, 0);
				// row 2
				placeBlock(2, 0, 0, 1);
				placeBlock(3, 7, 1, 1);
				placeBlock(4, 0, 2, 1);
				placeBlock(5, 0, 5, 1);
				placeBlock(6, 7, 6, 1);
				placeBlock(7, 0, 7, 1);
				// row 3
				placeBlock(8, 0,  1, 2);
				placeBlock(9, 0,  6, 2);
				// row 4
				placeBlock(10, 0, 3, 3);
				placeBlock(11, 0, 4, 3);
				// row 5
				placeBlock(12, 0, 2, 4);
				placeBlock(13, 7, 3, 4);
				placeBlock(14, 7, 4, 4);
				placeBlock(15, 0, 5, 4);
				// row 6
				placeBlock(16, 0, 2, 5);
				placeBlock(17, 7, 3, 5);
				placeBlock(18, 7, 4, 5);
				placeBlock(19, 0, 5, 5);
				// row 7
				placeBlock(20, 0, 3, 6);
				placeBlock(21, 0, 4, 6);
				// row 8
				placeBlock(22, 0, 1, 7);
				placeBlock(23, 0, 6, 7);
				// row 9
				placeBlock(24, 0, 0, 8);
				placeBlock(25, 7, 1, 8);
				placeBlock(26, 0, 2, 8);
				placeBlock(27, 0, 5, 8);
				placeBlock(28, 7, 6, 8);
				placeBlock(29, 0, 7, 8);
				// row 10
				placeBlock(30, 0, 1, 9);
				placeBlock(31, 0, 6, 9);
			}
			if(level == 5){
				blockCount = 42;
				blocksRemaining = 26;
				// row 1
				placeBlock(0, 4, 1, 1);
				placeBlock(1, 7, 2, 1);
				placeBlock(2, 4, 3, 1);
				placeBlock(3, 4, 4, 1);
				placeBlock(4, 7, 5, 1);
				placeBlock(5, 4, 6, 1);
				// row 2
				placeBlock(6, 7, 1, 2);
				placeBlock(7, 0, 2, 2);
				placeBlock(8, 0, 3, 2);
				placeBlock(9, 0, 4, 2);
				placeBlock(10, 0, 5, 2);
				placeBlock(11, 7, 6, 2);
				// row 3
				placeBlock(12, 4, 1, 3);
				placeBlock(13, 0, 2, 3);
				placeBlock(14, 0, 3, 3);
				placeBlock(15, 0, 4, 3);
				placeBlock(16, 0, 5, 3);
				placeBlock(17, 4, 6, 3);
				// row 4
				placeBlock(18, 7, 1, 4);
				placeBlock(19, 0, 2, 4);
				placeBlock(20, 0, 3, 4);
				placeBlock(21, 0, 4, 4);
				placeBlock(22, 0, 5, 4);
				placeBlock(23, 7, 6, 4);
				// row 5
				placeBlock(24, 4, 1, 5);
				placeBlock(25, 7, 2, 5);
				placeBlock(26, 4, 3, 5);
				placeBlock(27, 4, 4, 5);
				placeBlock(28, 7, 5, 5);
				placeBlock(29, 4, 6, 5);
				// row 6
				placeBlock(30, 4, 1, 8);
				placeBlock(31, 7, 2, 8);
				placeBlock(32, 4, 3, 8);
				placeBlock(33, 4, 4, 8);
				placeBlock(34, 7, 5, 8);
				placeBlock(35, 4, 6, 8);
				// row 7
				placeBlock(36, 7, 1, 7);
				placeBlock(37, 4, 2, 7);
				placeBlock(38, 7, 3, 7);
				placeBlock(39, 7, 4, 7);
				placeBlock(40, 4, 5, 7);
				placeBlock(41, 7, 6, 7);
			}

			if(level == 2){ // side walls
				// 42 blocks less the four type 4 blocks in row 5 leaves 38.
				blockCount = 42;
				blocksRemaining = 38;
				// row 1
				placeBlock(0, 0, 0, 0);
				placeBlock(1, 0, 1, 0);
				placeBlock(2, 0, 6, 0);
				placeBlock(3, 0, 7, 0);
				// row 2
				placeBlock(4, 8, 0, 1);
				placeBlock(5, 8, 1, 1);
				placeBlock(6, 8, 6, 1);
				placeBlock(7, 8, 7, 1);
				// row 3
				placeBlock(8, 0, 0, 2);
				placeBlock(9, 0, 1, 2);
				placeBlock(10, 0, 6, 2);
				placeBlock(11, 0, 7, 2);
				// row 4
				placeBlock(12, 8, 0, 3);
				placeBlock(13, 8, 1, 3);
				placeBlock(14, 8, 3, 3);
				placeBlock(15, 8, 4, 3);
				placeBlock(16, 8, 6, 3);
				placeBlock(17, 8, 7, 3);
				// row 5
				placeBlock(18, 4, 0, 4);
				placeBlock(19, 4, 1, 4);
				placeBlock(20, 8, 3, 4);
				placeBlock(21, 8, 4, 4);
				placeBlock(22, 4, 6, 4);
				placeBlock(23, 4, 7, 4);
				// row 6
				placeBlock(24, 8, 0, 5);
				placeBlock(25, 8, 1, 5);
				placeBlock(26, 8, 3, 5);
				placeBlock(27, 8, 4, 5);
				placeBlock(28, 8, 6, 5);
				placeBlock(29, 8, 7, 5);
				// row 7
				placeBlock(30, 0, 0, 6);
				placeBlock(31, 0, 1, 6);
				placeBlock(32, 0, 6, 6);
				placeBlock(33, 0, 7, 6);
				// row 8
				placeBlock(34, 8, 0, 7);
				placeBlock(35, 8, 1, 7);
				placeBlock(36, 8, 6, 7);
				placeBlock(37, 8, 7, 7);
				// row 9
				placeBlock(38, 0, 0, 8);
				placeBlock(39, 0, 1, 8);
				placeBlock(40, 0, 6, 8);
				placeBlock(41, 0, 7, 8);
			}

			if(level == 6){
				// 36 blocks less 4 of type 10 and 12 of type 4 leaves 20.
				blockCount = 36;
				blocksRemaining = 20;
				// row 1
				placeBlock(0, 8, 3, 1);
				placeBlock(1, 8, 4, 1);
				placeBlock(2, 10, 1, 1);
				placeBlock(3, 10, 6, 1);
				// row 2
				placeBlock(4, 7, 3, 2);
				placeBlock(5, 7, 4, 2);
				// row 3
				placeBlock(6, 4, 0, 3);
				placeBlock(7, 7, 1, 3);
				placeBlock(8, 4, 2, 3);
				placeBlock(9, 8, 3, 3);
				placeBlock(10, 8, 4, 3);
				placeBlock(11, 4, 5, 3);
				placeBlock(12, 7, 6, 3);
				placeBlock(13, 4, 7, 3);
				// row 4
				placeBlock(14, 4, 0, 4);
				placeBlock(15, 7, 1, 4);
				placeBlock(16, 4, 2, 4);
				placeBlock(17, 8, 3, 4);
				placeBlock(18, 8, 4, 4);
				placeBlock(19, 4, 5, 4);
				placeBlock(20, 7, 6, 4);
				placeBlock(21, 4, 7, 4);
				// row 5
				placeBlock(22, 4, 0, 5);
				placeBlock(23, 7, 1, 5);
				placeBlock(24, 4, 2, 5);
				placeBlock(25, 8, 3, 5);
				placeBlock(26, 8, 4, 5);
				placeBlock(27, 4, 5, 5);
				placeBlock(28, 7, 6, 5);
				placeBlock(29, 4, 7, 5);
				// row 6
				placeBlock(30, 7, 3, 6);
				placeBlock(31, 7, 4, 6);
				// row 7
				placeBlock(32, 8, 3, 7);
				placeBlock(33, 8, 4, 7);
				placeBlock(34, 10, 1, 7);
				placeBlock(35, 10, 6, 7);
			}

			if(level == 7){
				blockCount = 50;
				blocksRemaining = 42;
				// r1
				placeBlock(0, 8,  0, 0);
				placeBlock(1, 8,  1, 0);
				placeBlock(2, 7,  2, 0);
				placeBlock(3, 8,  3, 0);
				placeBlock(4, 8,  4, 0);
				placeBlock(5, 7,  5, 0);
				placeBlock(6, 8,  6, 0);
				placeBlock(7, 8,  7, 0);
				// r2
				placeBlock(8, 0,  1, 1);
				placeBlock(9, 7,  2, 1);
				placeBlock(10, 0, 3, 1);
				placeBlock(11, 0, 4, 1);
				placeBlock(12, 7, 5, 1);
				placeBlock(13, 0, 6, 1);
				// r3
				placeBlock(14, 7, 2, 2);
				placeBlock(15, 8, 3, 2);
				placeBlock(16, 8, 4, 2);
				placeBlock(17, 7, 5, 2);
				// r4
				placeBlock(18, 0,  1, 3);
				placeBlock(19, 7,  2, 3);
				placeBlock(20, 0, 3, 3);
				placeBlock(21, 0, 4, 3);
				placeBlock(22, 7, 5, 3);
				placeBlock(23, 0,  6, 3);
				// r5
				placeBlock(24, 0,  0, 4);
				placeBlock(25, 0,  1, 4);
				placeBlock(26, 7,  2, 4);
				placeBlock(27, 0, 3, 4);
				placeBlock(28, 0, 4, 4);
				placeBlock(29, 7, 5, 4);
				placeBlock(30, 0,  6, 4);
				placeBlock(31, 0,  7, 4);
				// r6
				placeBlock(32, 8,  0, 5);
				placeBlock(33, 8,  1, 5);
				placeBlock(34, 7,  2, 5);
				placeBlock(35, 8, 3, 5);
				placeBlock(36, 8, 4, 5);
				placeBlock(37, 7, 5, 5);
				placeBlock(38, 8,  6, 5);
				placeBlock(39, 8,  7, 5);
				// r7
				placeBlock(40, 4,  0, 6);
				placeBlock(41, 4,  1, 6);
				placeBlock(42, 7,  2, 6);
				placeBlock(43, 4, 3, 6);
				placeBlock(44, 4, 4, 6);
				placeBlock(45, 7, 5, 6);
				placeBlock(46, 4,  6, 6);
				placeBlock(47, 4,  7, 6);
				// r8
				placeBlock(48, 10,  2, 7);
				placeBlock(49, 10,  5, 7);
			}

			if(level == 8){
				blockCount = 46;
				blocksRemaining = 20;
				// r1
				placeBlock(0, 4,  0, 0);
				placeBlock(1, 4,  1, 0);
				placeBlock(2, 4,  2, 0);
				placeBlock(3, 7,  3, 0);
				placeBlock(4, 7,  4, 0);
				placeBlock(5, 4,  5, 0);
				placeBlock(6, 4,  6, 0);
				placeBlock(7, 4,  7, 0);
				// r2
				placeBlock(8, 4,  0, 1);
				placeBlock(9, 0,  1, 1);
				placeBlock(10, 0, 2, 1);
				placeBlock(11, 0, 3, 1);
				placeBlock(12, 0, 4, 1);
				placeBlock(13, 0, 5, 1);
				placeBlock(14, 0, 6, 1);
				placeBlock(15, 4, 7, 1);
				// r3
				placeBlock(16, 4,  0, 2);
				placeBlock(17, 10,  2, 2);
				placeBlock(18, 10,  5, 2);
				placeBlock(19, 4,  7, 2);
				// r4
				placeBlock(20, 4, 0, 3);
				placeBlock(21, 0,  1, 3);
				placeBlock(22, 0, 2, 3);
				placeBlock(23, 0, 5, 3);
				placeBlock(24, 0,  6, 3);
				placeBlock(25, 4,  7, 3);
				// r5
				placeBlock(26, 4, 0, 4);
				placeBlock(27, 0,  1, 4);
				placeBlock(28, 0, 2, 4);
				placeBlock(29, 0, 5, 4);
				placeBlock(30, 0,  6, 4);
				placeBlock(31, 4,  7, 4);
				// r6
				placeBlock(32, 4, 0, 5);
				placeBlock(33, 4,  7, 5);
				placeBlock(34, 8, 1, 5);
				placeBlock(35, 8, 6, 5);
				// r7
				placeBlock(36, 4, 0, 6);
				placeBlock(37, 4,  7, 6);
				placeBlock(38, 7, 1, 6);
				placeBlock(39, 7, 6, 6);
				// r8
				placeBlock(40, 4, 0, 7);
				placeBlock(41, 4,  1, 7);
				placeBlock(42, 4, 2, 7);
				placeBlock(43, 4, 5, 7);
				placeBlock(44, 4,  6, 7);
				placeBlock(45, 4,  7, 7);
			}

			if(level == 9){
				blockCount = 48;
				blocksRemaining = 28;
				// r1
				placeBlock(0, 4, 1,  1);
				placeBlock(1, 7, 2,  1);
				placeBlock(2, 4, 3,  1);
				placeBlock(3, 4, 4,  1);
				placeBlock(4, 7, 5,  1);
				placeBlock(5, 4, 6,  1);
				// r2
				placeBlock(6, 4, 1,  2);
				placeBlock(7, 4, 6,  2);
				placeBlock(8, 0, 2,  2);
				placeBlock(9, 7, 3,  2);
				placeBlock(10, 7, 4,  2);
				placeBlock(11, 0, 5,  2);
				// r3
				placeBlock(12, 4, 1,  3);
				placeBlock(13, 4, 6,  3);
				placeBlock(14, 7, 2,  3);
				placeBlock(15, 0, 3,  3);
				placeBlock(16, 0, 4,  3);
				placeBlock(17, 7, 5,  3);
				// r4
				placeBlock(18, 4, 1,  4);
				placeBlock(19, 4, 6,  4);
				placeBlock(20, 0, 2,  4);
				placeBlock(21, 7, 3,  4);
				placeBlock(22, 7, 4,  4);
				placeBlock(23, 0, 5,  4);
				// r5
				placeBlock(24, 4, 1,  5);
				placeBlock(25, 4, 6,  5);
				placeBlock(26, 7, 2,  5);
				placeBlock(27, 0, 3,  5);
				placeBlock(28, 0, 4,  5);
				placeBlock(29, 7, 5,  5);
				// r6
				placeBlock(30, 4, 1,  6);
				placeBlock(31, 4, 6,  6);
				placeBlock(32, 5, 2,  6);
				placeBlock(33, 5, 3,  6);
				placeBlock(34, 5, 4,  6);
				placeBlock(35, 5, 5,  6);
				// r7
				placeBlock(36, 4, 1,  7);
				placeBlock(37, 4, 6,  7);
				placeBlock(38, 0, 2,  7);
				placeBlock(39, 7, 3,  7);
				placeBlock(40, 7, 4,  7);
				placeBlock(41, 0, 5,  7);
				// r8
				placeBlock(42, 4, 1,  8);
				placeBlock(43, 7, 2,  8);
				placeBlock(44, 4, 3,  8);
				placeBlock(45, 4, 4,  8);
				placeBlock(46, 7, 5,  8);
				placeBlock(47, 4, 6,  8);
			}

			if(level == 10){
				blockCount = 48;
				blocksRemaining = 48;
				// r1
				placeBlock(0, 11, 2,  0);
				placeBlock(1, 11, 3,  0);
				placeBlock(2, 11, 4,  0);
				placeBlock(3, 11, 5,  0);
				// r2
				placeBlock(4, 0, 2,  1);
				placeBlock(5, 0, 3,  1);
				placeBlock(6, 0, 4,  1);
				placeBlock(7, 0, 5,  1);
				// r3
				placeBlock(8, 11, 2,  2);
				placeBlock(9, 11, 3,  2);
				placeBlock(10, 11, 4,  2);
				placeBlock(11, 11, 5,  2);
				// r4
				placeBlock(12, 0, 0,  3);
				placeBlock(13, 11, 1,  3);
				placeBlock(14, 0, 2,  3);
				placeBlock(15, 0, 5,  3);
				placeBlock(16, 11, 6,  3);
				placeBlock(17, 0, 7,  3);
				// r5
				placeBlock(18, 0, 0,  4);
				placeBlock(19, 11, 1,  4);
				placeBlock(20, 0, 2,  4);
				placeBlock(21, 0, 5,  4);
				placeBlock(22, 11, 6,  4);
				placeBlock(23, 0, 7,  4);
				// r6
				placeBlock(24, 0, 0,  5);
				placeBlock(25, 11, 1,  5);
				placeBlock(26, 0, 2,  5);
				placeBlock(27, 0, 5,  5);
				placeBlock(28, 11, 6,  5);
				placeBlock(29, 0, 7,  5);
				// r7
				placeBlock(30, 0, 0,  6);
				placeBlock(31, 11, 1,  6);
				placeBlock(32, 0, 2,  6);
				placeBlock(33, 0, 5,  6);
				placeBlock(34, 11, 6,  6);
				placeBlock(35, 0, 7,  6);
				// r8
				placeBlock(36, 11, 2,  7);
				placeBlock(37, 11, 3,  7);
				placeBlock(38, 11, 4,  7);
				placeBlock(39, 11, 5,  7);
				// r9
				placeBlock(40, 0, 2,  8);
				placeBlock(41, 0, 3,  8);
				placeBlock(42, 0, 4,  8);
				placeBlock(43, 0, 5,  8);
				// r10
				placeBlock(44, 11, 2,  9);
				placeBlock(45, 11, 3,  9);
				placeBlock(46, 11, 4,  9);
				placeBlock(47, 11, 5,  9);

			}

			if(level == 11){ // grid of 6 columns and 4 rows
				blockCount = 24;
				blocksRemaining = 24;
				// A 6 by 4 grid: index cc + rc*6 goes in column cc+1, row rc+3.
				for(int rc = 0; rc < 4; rc++){
					for(int cc = 0; cc < 6; cc++){
						placeBlock(cc + (rc * 6), 13, (cc + 1), (rc + 3));
					}
				}
			}

			if(level == 15){
				blockCount = 56;
				blocksRemaining = 48;
				int cc = 0;
				// r1
				for(int b = 0; b < 8; b++){
					placeBlock(cc, 5, b, 0); cc++;
				}
				// r2
				for(int b = 0; b < 8; b++){
					placeBlock(cc, 13, b, 1); cc++;
				}
				// r3
				for(int b = 0; b < 8; b++){
					// Timers for these toggling blocks start at placement. Play or Continue still
					// calls resetBlockTimers because timersFrozen is set.
					placeBlock(cc, 11, b, 2); blocks[cc].timerStart = System.currentTimeMillis(); cc++;
				}
				// r4
				for(int b = 0; b < 8; b++){
					placeBlock(cc, 0, b, 3); cc++;
				}
				// r5
				for(int b = 0; b < 8; b++){
					placeBlock(cc, 11, b, 4); blocks[cc].timerStart = System.currentTimeMillis(); cc++;
				}
				// r6
				placeBlock(cc, 4, 0, 5); cc++;
				placeBlock(cc, 4, 1, 5); cc++;
				placeBlock(cc, 4, 6, 5); cc++;
				placeBlock(cc, 4, 7, 5); cc++;
				placeBlock(cc, 10, 3, 5); cc++;
				placeBlock(cc, 10, 4, 5); cc++;
				// r7
				for(int b = 2; b < 6; b++){
					placeBlock(cc, 13, b, 6); cc++;
				}
				placeBlock(cc, 7, 0, 6); cc++;
				placeBlock(cc, 7, 1, 6); cc++;
				placeBlock(cc, 7, 6, 6); cc++;
				placeBlock(cc, 7, 7, 6); cc++;
				// r8
				placeBlock(cc, 10, 2, 7); cc++;
				placeBlock(cc, 10, 5, 7);
			}

			if(level == 16){
				blockCount = 36;
				blocksRemaining = 22;
				int bc = 0;
				// r1
				for(int r = 0; r < 2; r++){
					for(int b = 1; b < 7; b++){
						placeBlock(bc, 0, b, r); bc++;
					}
				}
				// r2
				placeBlock(bc, 10, 1, 3); bc++;
				placeBlock(bc, 10, 3, 3); bc++;
				placeBlock(bc, 10, 4, 3); bc++;
				placeBlock(bc, 10, 6, 3); bc++;
				// r3
				placeBlock(bc, 11, 1, 4); bc++;
				placeBlock(bc, 11, 3, 4); bc++;
				placeBlock(bc, 11, 4, 4); bc++;
				placeBlock(bc, 11, 6, 4); bc++;
				// r4
				placeBlock(bc, 7, 2, 5); bc++;
				placeBlock(bc, 14, 3, 5); bc++;
				placeBlock(bc, 14, 4, 5); bc++;
				placeBlock(bc, 7, 5, 5); bc++;
				// r5
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 4, b, 6); bc++;
				}
				// r6
				placeBlock(bc, 7, 3, 7); bc++;
				placeBlock(bc, 7, 4, 7); bc++;
				// r7
				placeBlock(bc, 10, 3, 8); bc++;
				placeBlock(bc, 10, 4, 8);
			}

			if(level == 21){
				blockCount = 33;
				blocksRemaining = 29;
				placeBlock(0, 11, 0, 0);
				placeBlock(1, 0, 1, 0);
				placeBlock(2, 0, 2, 0);
				placeBlock(3, 7, 3, 0);
				placeBlock(4, 7, 4, 0);
				placeBlock(5, 0, 5, 0);
				placeBlock(6, 0, 6, 0);
				placeBlock(7, 11, 7, 0);
				placeBlock(8, 11, 0, 1);
				placeBlock(9, 0, 1, 1);
				placeBlock(10, 0, 2, 1);
				placeBlock(11, 0, 3, 1);
				placeBlock(12, 0, 4, 1);
				placeBlock(13, 0, 5, 1);
				placeBlock(14, 0, 6, 1);
				placeBlock(15, 11, 7, 1);
				placeBlock(16, 11, 0, 2);
				placeBlock(17, 0, 1, 2);
				placeBlock(18, 0, 2, 2);
				placeBlock(19, 0, 3, 2);
				placeBlock(20, 0, 4, 2);
				placeBlock(21, 0, 5, 2);
				placeBlock(22, 0, 6, 2);
				placeBlock(23, 11, 7, 2);
				placeBlock(24, 0, 0, 4);
				placeBlock(25, 0, 1, 4);
				placeBlock(26, 11, 2, 4);
				placeBlock(27, 10, 4, 4);
				placeBlock(28, 11, 6, 4);
				placeBlock(29, 0, 7, 4);
				placeBlock(30, 10, 1, 5);
				placeBlock(31, 10, 3, 5);
				placeBlock(32, 10, 6, 5);
			}

			if(level == 22){
				blockCount = 34;
				blocksRemaining = 28;
				int bc = 0;
				// Increments then places at bc - 1, the same as placing at bc and then
				// incrementing.
				bc++;
				placeBlock(bc - 1, 7, 0, 0);
				bc++;
				placeBlock(bc - 1, 7, 7, 0);
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 0, b, 1);
					bc++;
				}
				placeBlock(bc, 10, 1, 2);
				bc++;
				placeBlock(bc, 0, 3, 2);
				bc++;
				placeBlock(bc, 0, 4, 2);
				bc++;
				placeBlock(bc, 10, 6, 2);
				bc++;
				for(int b = 1; b < 8; b+=2){
					placeBlock(bc, 4, b, 3);
					bc++;
				}
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 11, b, 4);
					bc++;
				}
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 14, b, 5);
					bc++;
				}
			}

			if(level == 23){
				blockCount = 42;
				blocksRemaining = 28;
				// row 1
				int bc = 0;
				bc++;
				placeBlock(bc - 1, 7, 3, 0);
				bc++;
				placeBlock(bc - 1, 7, 4, 0);
				for(int b = 0; b < 3; b++){
					placeBlock(bc, 4, b, 0);
					bc++;
				}
				for(int b = 5; b < 8; b++){
					placeBlock(bc, 4, b, 0);
					bc++;
				}
				// row 2
				placeBlock(bc, 4, 0, 1);
				bc++;
				placeBlock(bc, 4, 7, 1);
				bc++;
				for(int b = 1; b < 7; b++){
					placeBlock(bc, 0, b, 1);
					bc++;
				}
				// row 3
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 0, b, 2);
					bc++;
				}
				// row 4
				for(int b = 2; b < 6; b++){
					placeBlock(bc, 14, b, 3);
					bc++;
				}
				// row 5
				placeBlock(bc, 4, 0, 4);
				bc++;
				placeBlock(bc, 10, 2, 4);
				bc++;
				placeBlock(bc, 10, 5, 4);
				bc++;
				placeBlock(bc, 4, 7, 4);
				bc++;
				// row 6
				placeBlock(bc, 14, 3, 5);
				bc++;
				placeBlock(bc, 14, 4, 5);
				bc++;
				for(int b = 0; b < 3; b++){
					placeBlock(bc, 11, b, 5);
					bc++;
				}
				for(int b = 5; b < 8; b++){
					placeBlock(bc, 11, b, 5);
					bc++;
				}
				// row 7
				placeBlock(bc, 10, 2, 6);
				bc++;
				placeBlock(bc, 10, 5, 6);
			}


			if(level == 24){
				blockCount = 33;
				blocksRemaining = 12;
				int bc = 0;
				// Even columns 0, 2, 4, 6 of row 0.
				for(int b = 0; b < 8; b+=2){
					placeBlock(bc, 4, b, 0);
					bc++;
				}
				placeBlock(bc, 4, 7, 0);
				bc++;
				for(int b = 1; b < 6; b+=2){
					placeBlock(bc, 14, b, 0);
					bc++;
				}
				placeBlock(bc, 10, 1, 1);
				bc++;
				placeBlock(bc, 11, 3, 1);
				bc++;
				placeBlock(bc, 10, 5, 1);
				bc++;
				placeBlock(bc, 4, 7, 1);
				bc++;
				placeBlock(bc, 4, 7, 2);
				bc++;
				placeBlock(bc, 4, 1, 2);
				bc++;
				placeBlock(bc, 4, 7, 3);
				bc++;
				placeBlock(bc, 4, 2, 3);
				bc++;
				placeBlock(bc, 4, 3, 3);
				bc++;
				placeBlock(bc, 7, 1, 3);
				bc++;
				placeBlock(bc, 4, 7, 4);
				bc++;
				placeBlock(bc, 4, 2, 4);
				bc++;
				placeBlock(bc, 7, 3, 4);
				bc++;
				placeBlock(bc, 4, 6, 4);
				bc++;
				placeBlock(bc, 4, 7, 5);
				bc++;
				placeBlock(bc, 4, 6, 5);
				bc++;
				placeBlock(bc, 4, 5, 5);
				bc++;
				placeBlock(bc, 4, 7, 6);
				bc++;
				for(int b = 1; b < 4; b++){
					placeBlock(bc, 0, b, 7);
					bc++;
				}
				for(int b = 4; b < 7; b++){
					placeBlock(bc, 0, b, 7);
					bc++;
				}
				placeBlock(bc, 4, 7, 7);
			}

			if(level == 12){
				blockCount = 38;
				blocksRemaining = 36;
				// row 1
				placeBlock(0, 0, 0, 1);
				placeBlock(1, 11, 1, 1);
				placeBlock(2, 0, 2, 1);
				placeBlock(3, 11, 3, 1);
				placeBlock(4, 0, 4, 1);
				placeBlock(5, 11, 5, 1);
				placeBlock(6, 0, 6, 1);
				placeBlock(7, 11, 7, 1);
				// row 2
				placeBlock(8, 11, 0, 2);
				placeBlock(9, 0, 1, 2);
				placeBlock(10, 11, 2, 2);
				placeBlock(11, 0, 3, 2);
				placeBlock(12, 11, 4, 2);
				placeBlock(13, 0, 5, 2);
				placeBlock(14, 11, 6, 2);
				placeBlock(15, 0, 7, 2);

				// row 3
				placeBlock(16, 11, 0, 3);
				placeBlock(17, 0, 1, 3);
				placeBlock(18, 11, 2, 3);
				placeBlock(19, 0, 3, 3);
				placeBlock(20, 11, 4, 3);
				placeBlock(21, 0, 5, 3);
				placeBlock(22, 11, 6, 3);
				placeBlock(23, 0, 7, 3);
				// row 4
				placeBlock(24, 0, 0, 4);
				placeBlock(25, 11, 1, 4);
				placeBlock(26, 0, 2, 4);
				placeBlock(27, 11, 3, 4);
				placeBlock(28, 0, 4, 4);
				placeBlock(29, 11, 5, 4);
				placeBlock(30, 0, 6, 4);
				placeBlock(31, 11, 7, 4);
				// row 5
				placeBlock(32, 10, 0, 6);
				placeBlock(33, 14, 2, 6);
				placeBlock(34, 14, 3, 6);
				placeBlock(35, 14, 4, 6);
				placeBlock(36, 14, 5, 6);
				placeBlock(37, 10, 7, 6);
			}

			if(level == 13){
				blockCount = 40;
				blocksRemaining = 40;
				// row 1
				placeBlock(0, 11, 1, 0);
				placeBlock(1, 11, 3, 0);
				placeBlock(2, 11, 4, 0);
				placeBlock(3, 11, 6, 0);
				// row 2
				placeBlock(4, 11, 0, 1);
				placeBlock(5, 7, 1, 1);
				placeBlock(6, 14, 2, 1);
				placeBlock(7, 7, 3, 1);
				placeBlock(8, 7, 4, 1);
				placeBlock(9, 14, 5, 1);
				placeBlock(10, 7, 6, 1);
				placeBlock(11, 11, 7, 1);
				// row 3
				placeBlock(12, 11, 1, 2);
				placeBlock(13, 11, 3, 2);
				placeBlock(14, 11, 4, 2);
				placeBlock(15, 11, 6, 2);
				// row 4
				placeBlock(16, 11, 0, 3);
				placeBlock(17, 7, 1, 3);
				placeBlock(18, 14, 2, 3);
				placeBlock(19, 7, 3, 3);
				placeBlock(20, 7, 4, 3);
				placeBlock(21, 14, 5, 3);
				placeBlock(22, 7, 6, 3);
				placeBlock(23, 11, 7, 3);
				// row 5
				placeBlock(24, 11, 1, 4);
				placeBlock(25, 11, 3, 4);
				placeBlock(26, 11, 4, 4);
				placeBlock(27, 11, 6, 4);
				// row 6
				placeBlock(28, 11, 0, 5);
				placeBlock(29, 7, 1, 5);
				placeBlock(30, 14, 2, 5);
				placeBlock(31, 7, 3, 5);
				placeBlock(32, 7, 4, 5);
				placeBlock(33, 14, 5, 5);
				placeBlock(34, 7, 6, 5);
				placeBlock(35, 11, 7, 5);
				// row 7
				placeBlock(36, 11, 1, 6);
				placeBlock(37, 11, 3, 6);
				placeBlock(38, 11, 4, 6);
				placeBlock(39, 11, 6, 6);
			}

			if(level == 14){
				int bc = 0;
				blockCount = 56;
				// 56 blocks less 16 of type 16 and 8 of type 4 leaves 32.
				blocksRemaining = 32;

				// r1
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 16, b, 0);
					blocks[bc].timerStart = System.currentTimeMillis();
					bc++;
				}
				// r2
				placeBlock(bc, 4, 0, 1); bc++;
				placeBlock(bc, 0, 1, 1); bc++;
				placeBlock(bc, 0, 2, 1); bc++;
				placeBlock(bc, 0, 3, 1); bc++;
				placeBlock(bc, 0, 4, 1); bc++;
				placeBlock(bc, 0, 5, 1); bc++;
				placeBlock(bc, 0, 6, 1); bc++;
				placeBlock(bc, 4, 7, 1); bc++;
				// r3
				placeBlock(bc, 4, 0, 2); bc++;
				placeBlock(bc, 0, 1, 2); bc++;
				placeBlock(bc, 11, 2, 2); bc++;
				placeBlock(bc, 11, 3, 2); bc++;
				placeBlock(bc, 11, 4, 2); bc++;
				placeBlock(bc, 11, 5, 2); bc++;
				placeBlock(bc, 0, 6, 2); bc++;
				placeBlock(bc, 4, 7, 2); bc++;
				// r4
				placeBlock(bc, 7, 0, 3); bc++;
				placeBlock(bc, 0, 1, 3); bc++;
				placeBlock(bc, 11, 2, 3); bc++;
				placeBlock(bc, 11, 3, 3); bc++;
				placeBlock(bc, 11, 4, 3); bc++;
				placeBlock(bc, 11, 5, 3); bc++;
				placeBlock(bc, 0, 6, 3); bc++;
				placeBlock(bc, 7, 7, 3); bc++;
				// r5
				placeBlock(bc, 4, 0, 4); bc++;
				placeBlock(bc, 0, 1, 4); bc++;
				placeBlock(bc, 0, 2, 4); bc++;
				placeBlock(bc, 11, 3, 4); bc++;
				placeBlock(bc, 11, 4, 4); bc++;
				placeBlock(bc, 0, 5, 4); bc++;
				placeBlock(bc, 0, 6, 4); bc++;
				placeBlock(bc, 4, 7, 4); bc++;

				// r6
				placeBlock(bc, 4, 0, 5); bc++;
				placeBlock(bc, 0, 1, 5); bc++;
				placeBlock(bc, 0, 2, 5); bc++;
				placeBlock(bc, 11, 3, 5); bc++;
				placeBlock(bc, 11, 4, 5); bc++;
				placeBlock(bc, 0, 5, 5); bc++;
				placeBlock(bc, 0, 6, 5); bc++;
				placeBlock(bc, 4, 7, 5); bc++;
				// r7
				for(int b = 0; b < 8; b++){
					placeBlock(bc, 16, b, 6);
					blocks[bc].timerStart = System.currentTimeMillis();
					bc++;
				}
			}

			if(level == 17){
				blockCount = 64;
				blocksRemaining = 24;
				// row 1
				placeBlock(0, 16, 0, 0);
				placeBlock(1, 16, 1, 0);
				placeBlock(2, 16, 2, 0);
				placeBlock(3, 16, 3, 0);
				placeBlock(4, 16, 4, 0);
				placeBlock(5, 16, 5, 0);
				placeBlock(6, 16, 6, 0);
				placeBlock(7, 16, 7, 0);
				// row 2
				placeBlock(8, 16, 0, 1);
				placeBlock(9, 7, 1, 1);
				placeBlock(10, 0, 2, 1);
				placeBlock(11, 7, 3, 1);
				placeBlock(12, 7, 4, 1);
				placeBlock(13, 0, 5, 1);
				placeBlock(14, 7, 6, 1);
				placeBlock(15, 16, 7, 1);
				// row 3
				placeBlock(16, 16, 0, 2);
				placeBlock(17, 0, 1, 2);
				placeBlock(18, 16, 2, 2);
				placeBlock(19, 16, 3, 2);
				placeBlock(20, 16, 4, 2);
				placeBlock(21, 16, 5, 2);
				placeBlock(22, 0, 6, 2);
				placeBlock(23, 16, 7, 2);
				// row 4
				placeBlock(24, 16, 0, 3);
				placeBlock(25, 7, 1, 3);
				placeBlock(26, 16, 2, 3);
				placeBlock(27, 0, 3, 3);
				placeBlock(28, 0, 4, 3);
				placeBlock(29, 16, 5, 3);
				placeBlock(30, 7, 6, 3);
				placeBlock(31, 16, 7, 3);
				// row 5
				placeBlock(32, 16, 0, 4);
				placeBlock(33, 7, 1, 4);
				placeBlock(34, 16, 2, 4);
				placeBlock(35, 0, 3, 4);
				placeBlock(36, 0, 4, 4);
				placeBlock(37, 16, 5, 4);
				placeBlock(38, 7, 6, 4);
				placeBlock(39, 16, 7, 4);
				// row 6
				placeBlock(40, 16, 0, 5);
				placeBlock(41, 0, 1, 5);
				placeBlock(42, 16, 2, 5);
				placeBlock(43, 16, 3, 5);
				placeBlock(44, 16, 4, 5);
				placeBlock(45, 16, 5, 5);
				placeBlock(46, 0, 6, 5);
				placeBlock(47, 16, 7, 5);
				// row 7
				placeBlock(48, 16, 0, 6);
				placeBlock(49, 7, 1, 6);
				placeBlock(50, 0, 2, 6);
				placeBlock(51, 7, 3, 6);
				placeBlock(52, 7, 4, 6);
				placeBlock(53, 0, 5, 6);
				placeBlock(54, 7, 6, 6);
				placeBlock(55, 16, 7, 6);
				// row 8
				placeBlock(56, 16, 0, 7);
				placeBlock(57, 16, 1, 7);
				placeBlock(58, 16, 2, 7);
				placeBlock(59, 16, 3, 7);
				placeBlock(60, 16, 4, 7);
				placeBlock(61, 16, 5, 7);
				placeBlock(62, 16, 6, 7);
				placeBlock(63, 16, 7, 7);
			}

			if(level == 18){
				blockCount = 38;
				// 38 blocks less 8 of type 16, 12 of type 4 and 4 of type 10 leaves 14.
				blocksRemaining = 14;
				int bc = 0;
				// r1
				placeBlock(bc, 16, 0, 0); bc++;
				placeBlock(bc, 4, 1, 0); bc++;
				placeBlock(bc, 4, 2, 0); bc++;
				placeBlock(bc, 4, 3, 0); bc++;
				placeBlock(bc, 4, 4, 0); bc++;
				placeBlock(bc, 4, 5, 0); bc++;
				placeBlock(bc, 4, 6, 0); bc++;
				placeBlock(bc, 16, 7, 0); bc++;
				// r2
				placeBlock(bc, 10, 1, 1); bc++;
				placeBlock(bc, 14, 3, 1); bc++;
				placeBlock(bc, 14, 4, 1); bc++;
				placeBlock(bc, 10, 6, 1); bc++;
				// r3
				placeBlock(bc, 4, 0, 2); bc++;
				placeBlock(bc, 10, 2, 2); bc++;
				placeBlock(bc, 10, 5, 2); bc++;
				placeBlock(bc, 4, 7, 2); bc++;
				// r4
				placeBlock(bc, 16, 0, 3); bc++;
				placeBlock(bc, 13, 1, 3); bc++;
				placeBlock(bc, 5, 2, 3); bc++;
				placeBlock(bc, 13, 3, 3); bc++;
				placeBlock(bc, 5, 4, 3); bc++;
				placeBlock(bc, 13, 5, 3); bc++;
				placeBlock(bc, 5, 6, 3); bc++;
				placeBlock(bc, 16, 7, 3); bc++;
				// r5
				placeBlock(bc, 16, 0, 4); bc++;
				placeBlock(bc, 4, 1, 4); bc++;
				placeBlock(bc, 7, 2, 4); bc++;
				placeBlock(bc, 4, 3, 4); bc++;
				placeBlock(bc, 4, 4, 4); bc++;
				placeBlock(bc, 7, 5, 4); bc++;
				placeBlock(bc, 4, 6, 4); bc++;
				placeBlock(bc, 16, 7, 4); bc++;
				// r6
				placeBlock(bc, 16, 0, 5); bc++;
				placeBlock(bc, 8, 1, 5); bc++;
				placeBlock(bc, 8, 3, 5); bc++;
				placeBlock(bc, 8, 4, 5); bc++;
				placeBlock(bc, 8, 6, 5); bc++;
				placeBlock(bc, 16, 7, 5);
			}

			if(level == 19){
				blockCount = 36;
				blocksRemaining = 28;
				placeBlock(0, 0, 0, 0);
				placeBlock(1, 14, 1, 0);
				placeBlock(2, 0, 2, 0);
				placeBlock(3, 14, 3, 0);
				placeBlock(4, 0, 4, 0);
				placeBlock(5, 14, 5, 0);
				placeBlock(6, 0, 6, 0);
				placeBlock(7, 14, 7, 0);
				placeBlock(8, 14, 0, 1);
				placeBlock(9, 0, 1, 1);
				placeBlock(10, 14, 2, 1);
				placeBlock(11, 0, 3, 1);
				placeBlock(12, 14, 4, 1);
				placeBlock(13, 0, 5, 1);
				placeBlock(14, 14, 6, 1);
				placeBlock(15, 0, 7, 1);

				placeBlock(16, 16, 1, 4);
				placeBlock(17, 16, 3, 4);
				placeBlock(18, 16, 4, 4);
				placeBlock(19, 16, 6, 4);
				placeBlock(20, 11, 1, 3);
				placeBlock(21, 11, 3, 3);
				placeBlock(22, 11, 4, 3);
				placeBlock(23, 11, 6, 3);
				placeBlock(24, 11, 1, 5);
				placeBlock(25, 11, 3, 5);
				placeBlock(26, 11, 4, 5);
				placeBlock(27, 11, 6, 5);
				placeBlock(28, 16, 1, 6);
				placeBlock(29, 16, 3, 6);
				placeBlock(30, 16, 4, 6);
				placeBlock(31, 16, 6, 6);
				placeBlock(32, 11, 1, 7);
				placeBlock(33, 11, 3, 7);
				placeBlock(34, 11, 4, 7);
				placeBlock(35, 11, 6, 7);
			}

			if(level == 20){
				blockCount = 32;
				blocksRemaining = 18;
				placeBlock(0, 4, 1, 1);
				placeBlock(1, 4, 2, 1);
				placeBlock(2, 4, 3, 1);
				placeBlock(3, 4, 4, 1);
				placeBlock(4, 4, 5, 1);
				placeBlock(5, 4, 6, 1);
				// row 2
				placeBlock(6, 7, 3, 2);
				placeBlock(7, 7, 4, 2);
				// row 3
				placeBlock(8, 5, 2, 3);
				placeBlock(9, 5, 3, 3);
				placeBlock(10, 5, 4, 3);
				placeBlock(11, 5, 5, 3);
				// row 4
				placeBlock(12, 0, 1, 4);
				placeBlock(13, 0, 2, 4);
				placeBlock(14, 0, 3, 4);
				placeBlock(15, 0, 4, 4);
				placeBlock(16, 0, 5, 4);
				placeBlock(17, 0, 6, 4);
				// row 5
				placeBlock(18, 13, 2, 5);
				placeBlock(19, 13, 3, 5);
				placeBlock(20, 13, 4, 5);
				placeBlock(21, 13, 5, 5);
				// row 6
				placeBlock(22, 10, 1, 6);
				placeBlock(23, 14, 3, 6);
				placeBlock(24, 14, 4, 6);
				placeBlock(25, 10, 6, 6);
				// row 7
				placeBlock(26, 4, 1, 7);
				placeBlock(27, 4, 2, 7);
				placeBlock(28, 4, 3, 7);
				placeBlock(29, 4, 4, 7);
				placeBlock(30, 4, 5, 7);
				placeBlock(31, 4, 6, 7);
			}

		}
	}

	/**
	 * Reads record 1 of the "level" store as decimal text, creating the store if it does not
	 * exist. Any failure, including bad text, prints the error and leaves bestLevel at 0.
	 */
	private static void loadBestLevel(){
			int bestLev = 0;
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("level", true);
			if (recordStore.getNumRecords() > 0) {
				byte[] data = new byte[5];
				// The 5-byte buffer grows when the stored record is longer.
				if ( recordStore.getRecordSize(1) > data.length) {
					data = new byte[recordStore.getRecordSize(1)];
				}

				int length = recordStore.getRecord( 1 , data , 0 );
				bestLev = Integer.parseInt(new String(data, 0 ,  length));
				}

				recordStore.closeRecordStore();
			}

			catch (Exception e) {
			System.out.println("" + e );
		}
		bestLevel = bestLev;
	}

		/**
		 * Writes bestLevel as decimal text into record 1.
		 */
		private static void saveBestLevel(){
		try {
			RecordStore recordStore = RecordStore.openRecordStore("level", true);
			final String dataStr = "" + bestLevel;
			final byte [] data = dataStr.getBytes();
				// A next record ID above 1 means record 1 already exists, so it is overwritten.
				// Otherwise the first record is added.
				if (recordStore.getNextRecordID() > 1) {
				// Update the current record by setting it
				recordStore.setRecord(1, data, 0 , data.length);
				} else {
				// Add a new record
				recordStore.addRecord(data, 0 , data.length);
			}
			recordStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("" + e );
		} 
	}

	/**
	 * Takes a 1-based level number: goToLevel(1) starts layout 0.
	 */
	public final void goToLevel(int level) {
		startLevel(level - 1);
	}

	/**
	 * Places a block on an 8-column grid centred horizontally, with a 2-pixel gap. On 240x320 the
	 * block is 25 by 16, the pitch is 27 by 18, column 0 starts at x 12 and row 0 at y 160 - 36 -
	 * 54 = 70.
	 */
	private void placeBlock(int index, int type, int tile_x, int tile_y){
		blocks[index] = new Brick(type,
									blockWidth, blockHeight,
									(clipWidth / 2) - ((((blockWidth + 2) << 3) / 2)) + (tile_x * (blockWidth + 2)),
									(clipHeight / 2) - ((((blockHeight + 2) << 2) / 2)) + ((blockHeight + 2) * tile_y) - ((blockHeight + 2) * 3),
									0);
	}

	/**
	 * Sets off the neighbours of a bomb that the caller has already removed. It hits blocks on the
	 * same row within a block width plus 5 pixels, and blocks in the same column within a block
	 * height plus 5 pixels. Bombs found this way are pushed on a 30-slot stack and handled in
	 * turn.
	 */
	private void chainExplode(int xx, int yy){
		int[]sx = new int[30];
		int[]sy = new int[30];
		int si = 0;
		boolean again;
		while(si >= 0){
			again = true;
			while(again == true){
				again = false;
				for(int b = 0; b < blockCount; b++){
					// On 240 wide, a bomb at x 100 reaches x from 71 to 129, which covers the
					// adjacent columns at 73 and 127 but not the next ones.
					if(again == false &&
						(blocks[b].type != 16 || blocks[b].frame == 0) &&
						(blocks[b].type != 11 || blocks[b].frame == 0) &&
						blocks[b].x > xx - blockWidth - 5 &&
						blocks[b].x < xx + blockWidth + 5 &&
						blocks[b].y == yy){
						effectCount++;
						effects[effectCount - 1] = new Tile(blocks[b].x, blocks[b].y, 0);
						if(blocks[b].type == 7){
							sx[si] = blocks[b].x;
							sy[si] = blocks[b].y;
							si++;
						}
						hitBlock(b, 100);
						// hitBlock may shift the array, so the scan restarts after each hit. A
						// two-hit block in range is therefore hit twice by one blast.
						again = true;
					}
					if(again == false &&
						(blocks[b].type != 16 || blocks[b].frame == 0) &&
						(blocks[b].type != 11 || blocks[b].frame == 0) &&
						blocks[b].y > yy - blockHeight - 5 &&
						blocks[b].y < yy + blockHeight + 5 &&
						blocks[b].x == xx){
						effectCount++;
						effects[effectCount - 1] = new Tile(blocks[b].x, blocks[b].y, 0);
						if(blocks[b].type == 7){
							sx[si] = blocks[b].x;
							sy[si] = blocks[b].y;
							si++;
						}
						hitBlock(b, 100);
						again = true;
					}
				}
			}
			// Once no neighbour is left, the next bomb is popped. The method ends when the stack
			// is empty.
			si--;
			if(si >= 0){
				xx = sx[si];
				yy = sy[si];
			}
		}
	}

	/**
	 * Shifts later balls down, keeping their order. Losing the last ball costs a life and resets
	 * paddle size, stickiness and laser.
	 */
	private void removeBall(int index){
		for(int t = index; t < ballCount - 1; t++){
			ballList[t] = ballList[t + 1];
		}
		ballList[ballCount - 1] = null;
		ballCount--;
		if(imagesLoaded && ballCount <= 0){
			// last ball lost
			balls--;
			paddleWidth = paddleNormalWidth;
			paddleHitMinX = paddleNormalMinX;
			paddleHitMaxX = paddleNormalMaxX;
			paddleSizeLevel = 1;
			stickyPaddle = false;
			shooting = false;
		}
		// Clears the sentinel so the same index is not removed again next frame.
		lostBallIndex = -1;
	}

	/**
	 * Order-preserving removal. The vacated last slot is set to null.
	 */
	private void removeRespawn(int index){
		for(int t = index; t < respawnCount - 1; t++){
			respawns[t] = respawns[t + 1];
		}
		respawns[respawnCount - 1] = null;
		respawnCount--;
	}

	private void removeShot(int index){
		for(int t = index; t < shotCount - 1; t++){
			shots[t] = shots[t + 1];
		}
		shots[shotCount - 1] = null;
		shotCount--;
	}

	// the caller decrements effectCount
	private void removeEffect(int index){
		// Shifts later effects down and nulls the old last slot, whose index still uses the count
		// from before removal.
		for(int t = index; t < effectCount - 1; t++){
			effects[t] = effects[t + 1];
		}
		effects[effectCount - 1] = null;
	}

	private void removePowerup(int index){
		for(int t = index; t < powerupCount - 1; t++){
			powerups[t] = powerups[t + 1];
		}
		powerups[powerupCount - 1] = null;
		powerupCount--;
	}

	/**
	 * Scores 2 per hit. ball is the hitting ball's index, or 100 for shots and blasts. Most types
	 * break on the first hit. Types 5 and 8 need two. Type 13 turns into a new block.
	 */
	private void hitBlock(int b, int ball){
		boolean remove = false;
		score += 2;
		if(ball != 100){
			ballList[ball].lastHitBlock = 100; // haven't bumped anything
		}
			if(blocks[b].type != 5 && blocks[b].type != 8 && blocks[b].type != 13){
				if(blocks[b].type != 4 && blocks[b].type != 10 && blocks[b].type != 16){
					// Types 4, 10 and 16 were never counted in blocksRemaining, so they are not
					// subtracted.
					blocksRemaining--;
				}
				if(blocks[b].type == 14){
					// A broken type 14 block is queued to reappear after 24000 ms.
					respawns[respawnCount] = new TimedCoord(blocks[b].x, blocks[b].y, blocks[b].type, System.currentTimeMillis());
					respawnCount++;
				}
				// A powerup drops when the next entry of dropTable is 5, about one break in
				// ten.
				if(nextDropRoll() == 5){
					powerups[powerupCount] = new Powerup(blocks[b].x, blocks[b].y, nextPowerupType());
					powerupCount++;
				}
				// Removal shifts later blocks down one index. Callers that hold an index must not
				// read blocks[b] as the same block afterwards.
				for(int t = b; t < blockCount - 1; t++){
					blocks[t] = blocks[t + 1];
				}
				blocks[blockCount - 1] = null;
				blockCount--;
				remove = true;
				if(ball != 100){
					ballList[ball].lastHitBlock = 100; // haven't bumped anything
				}
			}
			else if(blocks[b].type == 5 || blocks[b].type == 8){
					if(blocks[b].frame == 1){
						if(blocks[b].type != 4 && blocks[b].type != 10){
							blocksRemaining--;
						}
						if(nextDropRoll() == 5){
							powerups[powerupCount] = new Powerup(blocks[b].x, blocks[b].y, nextPowerupType());
							powerupCount++;
						}
						for(int t = b; t < blockCount - 1; t++){
							blocks[t] = blocks[t + 1];
						}
						blocks[blockCount - 1] = null;
						remove = true;
						blockCount--;
						if(ball != 100){
							ballList[ball].lastHitBlock = 100; // haven't bumped anything
						}
					}
					else{
						// The first hit on a type 5 or 8 block only moves it to frame 1, its
						// damaged image.
						blocks[b].frame = 1;
					}
					if(ball != 100){
						// After a first hit, lastHitBlock remembers this block so the cooldown in
						// bounceBallOffBlocks blocks an immediate second hit.
						ballList[ball].lastHitBlock = b;
					}
			}
		if(remove == false){
			if(blocks[b].type == 13){
				// Values 0 to 11 are remapped, so the new type is 0 with chance 5/12, 5, 7 or 8
				// with 2/12 each, and 11 with 1/12. The new block is counted when it breaks, not
				// here.
				int nextBlock = randomInt(12);
				if(nextBlock == 1) nextBlock = 0;
				if(nextBlock == 2) nextBlock = 0;
				if(nextBlock == 3) nextBlock = 0;
				if(nextBlock == 4) nextBlock = 0;
				if(nextBlock == 10) nextBlock = 8;
				if(nextBlock == 12) nextBlock = 10;
				if(nextBlock == 6) nextBlock = 5;
				if(nextBlock == 9) nextBlock = 7;
				blocks[b] = new Brick(nextBlock,
										blockWidth, blockHeight,
										blocks[b].x, blocks[b].y, 0);
				// Starts the visibility timer in case the new block is type 11.
				blocks[b].timerStart = System.currentTimeMillis();
				if(ball != 100){
					ballList[ball].lastHitBlock = b;
				}
			}
		}
	}
	/**
	 * Applies powerup codes 0 to 9, the values nextPowerupType returns.
	 */
	private void applyPowerup(int type){
		if(type == 0){
			// spawns two more balls alongside each ball
			int tmpBallCount = ballCount;
			// The loop runs over the balls present before the powerup. Each adds two copies at the
			// same spot, keeping its pass-through state, so the count triples until ballList is full.
			for(int b = 0; b < tmpBallCount && ballCount + 2 <= ballList.length; b++){
					ballList[ballCount] = new Particle(ballList[b].x,
										ballList[b].y, 2, false,
										ballWidth, ballHeight,
										ballList[b].passThrough, randomInt(50), ballStepX);
					ballCount++;
				ballList[ballCount] = new Particle(ballList[b].x,
										ballList[b].y, 2, false,
										ballWidth, ballHeight,
										ballList[b].passThrough, randomInt(50), ballStepX);
				ballCount++;
			}
			score += 4;
		}
		if(type == 1){
			// speed up balls
			for(int b = 0; b < ballCount; b++){
				// Speed is capped at 3, which gives six micro-steps a frame.
				ballList[b].speed += 1;
				if(ballList[b].speed > 3){
					ballList[b].speed = 3;
				}
			}
		}
		if(type == 2){
			// slow down balls
			for(int b = 0; b < ballCount; b++){
				// Speed floors at 1. The 4-point award is per ball.
				ballList[b].speed -= 1;
				if(ballList[b].speed <= 0){
					ballList[b].speed = 1;
				}
				score += 4;
			}
		}
		if(type == 3){
			// increase paddle length
			score += 4;
			// Size level 0 is small, 1 normal, 2 large. Growing past large does nothing more, and
			// either size change turns the laser off.
			paddleSizeLevel += 1;
			if(paddleSizeLevel > 2){
				paddleSizeLevel = 2;
			}
			if(paddleSizeLevel == 1){
				paddleWidth = paddleNormalWidth;
				paddleHitMinX = paddleNormalMinX;
				paddleHitMaxX = paddleNormalMaxX;
			}
			if(paddleSizeLevel == 2){
				paddleWidth = paddleLargeWidth;
				paddleHitMinX = paddleLargeMinX;
				paddleHitMaxX = paddleLargeMaxX;
			}
			shooting = false;
		}
		if(type == 4){
			// decrease paddle length
			paddleSizeLevel -= 1;
			if(paddleSizeLevel < 0){
				paddleSizeLevel = 0;
			}
			if(paddleSizeLevel == 0){
				paddleWidth = paddleSmallWidth;
				paddleHitMinX = paddleSmallMinX;
				paddleHitMaxX = paddleSmallMaxX;
			}
			if(paddleSizeLevel == 1){
				paddleWidth = paddleNormalWidth;
				paddleHitMinX = paddleNormalMinX;
				paddleHitMaxX = paddleNormalMaxX;
			}
			shooting = false;
		}
		if(type == 5){
			// add ball life
			balls++;
			score += 5;
		}
		if(type == 6){
			// paddle becomes sticky
			stickyPaddle = true;
			score += 4;
		}
		if(type == 7){
			// ball passes through blocks
			for(int b = 0; b < ballCount; b++){
				ballList[b].passThrough = 1;
				// Here too the 4-point award is per ball.
				score += 4;
			}
		}
		if(type == 8){
			// detonate ball
			effectCount++;
			// Detonate is a penalty: explosions at the paddle and at every ball, the loss of a
			// life, a reset paddle, and one new grounded ball.
			effects[effectCount - 1] = new Tile(paddleX + paddleWidth / 2 - blockWidth / 2, clipHeight - explosionYOffset, 0);
			for(int b = 0; b < ballCount; b++){
				effectCount++;
				effects[effectCount - 1] = new Tile(ballList[b].x + ballWidth / 2 -
										explosionWidth / 2, ballList[b].y + ballHeight / 2 - explosionHeight / 2, 0);
			}
			balls--;
			paddleWidth = paddleNormalWidth;
			paddleHitMinX = paddleNormalMinX;
			paddleHitMaxX = paddleNormalMaxX;
			paddleSizeLevel = 1;
			stickyPaddle = false;
			shooting = false;
			ballCount = 1;
			for(int t = 0; t < 20; t++){
				ballList[t] = null;
			}
			ballList[0] = new Particle(paddleX + paddleWidth / 2 - ballWidth / 2,
										paddleY - ballHeight, 2, true,
										ballWidth, ballHeight, 0,
										randomInt(50), ballStepX);
		}
		if(type == 9){
			// paddle gets laser
			paddleSizeLevel = 2;
			paddleWidth = paddleNormalWidth;
			paddleHitMinX = paddleNormalMinX;
			paddleHitMaxX = paddleNormalMaxX;
			shooting = true;
			score += 4;
		}
	}

	/**
	* Next entry of the table that decides whether a destroyed block drops a powerup
	*/
	private int nextDropRoll(){
		// randomize block output according to table
		dropTableIndex++;
		if(dropTableIndex > 399){
			dropTableIndex = 0;
		}
		return dropTable[dropTableIndex];
	}
	/**
	* Next powerup type from the powerup table
	*/
	private int nextPowerupType(){
		// randomize powerup output according to table
		powerupTableIndex++;
		if(powerupTableIndex > 399){
			powerupTableIndex = 0;
		}
		return powerupTable[powerupTableIndex];
	}

	/**
	 * Converts screen pixels to 180-wide reference units using the 8.8 scaleFactor.
	 */
	private int scaleByFactor(int m){
		return (scaleFactor * m) >> 8;
	}
	private static int scaleValue(int n, int m, int l){
		// Computes l*n/m in 8.8 fixed point, truncating twice. For 240 against 180 with l 53:
		// 341*53 >> 8 = 70. n << 8 must fit in an int.
		return (((n << 8) / m) * l) >> 8;
	}

	private int scaleFactor;
	/**
	 * Set when the platform does not double-buffer. paint then draws through offscreenImage.
	 */
	private boolean needsOffscreen;
	/**
	 * Stops the simulation and movePaddle. Set by the pause key, hideNotify and showNotify.
	 */
	boolean paused;

	private long lastShotTime;
	/**
	 * Time of the last hide or pause, used to shift timers forward on resume.
	 */
	public long pauseTime;
	/**
	 * Set on hide or pause and cleared by updateGame after it shifts the timers.
	 */
	public boolean wasHidden;
	private boolean initialized;
	boolean imagesLoaded;
	public boolean gameOver;
	/**
	 * Set when a level loads. The next Play, Continue or Resume restarts block timers and clears
	 * it.
	 */
	public boolean timersFrozen;
	private int balls;
	private int currentLevel;
	private int titleY;
	private int ballsTextX;
	private int paddleX;
	private int paddleY;
	/**
	 * One of the GAME_STATE constants. It selects the menu page and gates key handling.
	 */
	private int gameState = GAME_STATE_MAIN_MENU;
	/**
	 * Enables in-play key handling and is cleared while paused or when a level overlay appears.
	 */
	private boolean showMenu = false;

	private int paddleWidth;
	private int paddleNormalWidth;
	private int paddleLargeWidth;
	private int paddleSmallWidth;
	private int paddleNormalMinX;
	private int paddleNormalMaxX;
	private int paddleLargeMinX;
	private int paddleLargeMaxX;
	private int paddleSmallMinX;
	private int paddleSmallMaxX;
	private int paddleHitMinX;
	private int paddleHitMaxX;
	private int paddleHeight;
	private int ceilingY;

	private int explosionWidth;
	private int explosionHeight;
	private int powerupWidth;
	private int powerupHeight;
	private int powerupHitWidth;
	private int ballWidth;
	private int ballHeight;
	private int ballStepX;
	// offsets for shooting from paddle
	private int gunOffsetLeft;
	private int gunOffsetRight;
	private int blockWidth;
	private int blockHeight;
	private int explosionYOffset;

	private boolean stickyPaddle;
	private boolean shooting;
	private boolean shotToggle; // alternative left or right shot
	private int nextBonusScore;


	/**
	 * 0 small, 1 normal, 2 large. Selects the paddle image set.
	 */
	private int paddleSizeLevel;
	private boolean moveLeft;
	private boolean moveRight;
	private Particle[] ballList;
	private TimedCoord[] respawns;
	private int respawnCount;
	private Dimension[] shots;
	private int shotCount;
	private boolean fireHeld;
	private Brick[] blocks;
	private int blockCount;
	private int blocksRemaining;
	/**
	 * Index of a ball that fell below the paddle this frame, or -1 when none.
	 */
	private int lostBallIndex;
	private Tile[] effects;
	/**
	 * Number of live explosions. Callers of removeEffect decrement it themselves.
	 */
	private int effectCount;
	private Powerup[] powerups;
	private int powerupCount;

	private int jitterIndex;
	private int dropTableIndex;
	private int powerupTableIndex;

	private int[] jitterTable;
	private int[] dropTable;
	private int[] powerupTable;

	// GameState
	private static final int GAME_STATE_MAIN_MENU = 1;
	private static final int GAME_STATE_GAME = 2;
	private static final int GAME_STATE_HELP = 3;
	private static final int GAME_STATE_ABOUT = 4;
	private static final int GAME_STATE_EXIT = 5;

}
