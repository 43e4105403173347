/*
 * Runs a full-screen handset app in which a flower picks one of several coloured hearts, and draws
 * every screen of it from one background thread. The constructor fills a random fade grid, loads
 * the splash images and starts run(), which loops forever: it advances timers and animations,
 * paints the screen chosen by the shared int state, then sleeps. keyPressed runs on the event
 * thread and only changes fields (state, menu indexes, levels, volume, slide offsets) that the
 * next frame of run() reads. The states run in order 14 → 15 → 20 (splash logos, then a timed
 * loading animation) → 0 (menu), and from the menu to 1–6 and 11–13.
 */
package decide;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class FlowerGameCanvas extends GameCanvas implements Runnable {
	private Image arrow, highlight, bottom, frontBottom, frame, background,
			title, selector, shape, subtitle, letters, exitImage, exitWords,
			softRight, softLeft, menuStrings, inputFrame, digits,
			digitHighlight, volumeIcon, loadingImage, loadBackImage, logo1,
			logo2;
	/**
	 * Only a placeholder: loadMenuRes replaces it with a two-element array holding the top and
	 * bottom halves of arrow.png.
	 */
	private Image[] arrowFrames = new Image[4];

	private String aboutText = 
	"Flower Decides v1.0\n"
	+ "Mobile Application\n"
	+ "Copyright, 2009\n"
	+ "Sample Media Studio\n"
	+ "www.studio.example\n"
	+ "Supplied by Alex...\n";

	private String instructionText = 
		"Не можете решить? Пусть цветок решит за вас. Например, "
		+ "что одеть, с каким вкусом заказать пиццу, доверьте это цветку. "
		+ "Верите ли вы в случай или судьбу, цветок примет решение. \n"
		+ " Инструкция: придайте смысл  2 цветным сердцам, и нажмите "
		+ "кнопку Пуск для выбора одного 1 из 2. Перейдите "
		+ "в Меню / Настройки для увеличения количества цветных сердец. \n";

	/**
	 * Wrapped lines of the about or instructions text, rebuilt by Utils.wrapText each time one of
	 * those screens is opened from the menu.
	 */
	private Vector lines = new Vector();

	// variables for textboxes
	private int scrollY = 0;
	/**
	 * Left x of the centre heart slot, set in loadMenuRes so one fifth of shape.png is centred on
	 * the screen.
	 */
	private int shapeX = 0;
	private int scrollStep = Config.scrollStep;
	private int textWidth = Config.textWidth;
	private int textAreaHeight = Config.textAreaHeight;
	private int menuY = Config.menuY;
	private int screenWidth = Config.screenWidth;
	private int screenHeight = Config.screenHeight;

	// variables for Y pos of layers
	private int arrowY = Config.arrowY;
	private int highlightY = Config.highlightY;
	private int frontBottomY = Config.frontBottomY;
	private int shapeY = Config.shapeY;

	private long spinDelay = Config.spinDelay;
	private int slideSpeed = Config.slideSpeed;

	private int panelY = Config.panelY;

	// size of the logo fade matrix
	private int gridCols = Config.gridCols;
	private int gridRows = Config.gridRows;

	private static Font font = Config.font;
	private static boolean mirrored = false;

	// Private Objects
	private Flower wheel;

	static int state;
	private int animTick = 0;

	/**
	 * One random level per logo cell; a cell stays covered in white while its level is above
	 * fadeValue, so raising fadeValue reveals the logo in a random order.
	 */
	private int[][] matrix = new int[gridRows][gridCols];

	/**
	 * Goes from 0 up to 15 and back down to 0 while a logo is shown, one step per 20 ms frame.
	 */
	private int fadeValue = 0;
	/**
	 * Menu item from 1 to menuCount. Start temporarily sets it to 11 so that the later state =
	 * menuIndex resumes the spin.
	 */
	private int menuIndex = 1;
	/**
	 * Row of the three-row menu window that holds the selector, kept between 0 and 2 so the list
	 * scrolls only when the selector reaches an edge.
	 */
	private int subIndex = 0;
	private int menuCount = 6;
	/**
	 * 1-based index of the heart shown in the centre slot; it wraps between 1 and borderCount.
	 */
	private int borderIndex = 1;
	private int borderCount = 2;

	/**
	 * Heart count being edited on the settings screen; it is copied into borderCount only on
	 * confirm, and reset from borderCount on leaving the game.
	 */
	private int levelValue = borderCount;
	/**
	 * Pixel offset of the heart row that run() moves toward 0 by slideSpeed each frame; left and
	 * right moves are accepted only while it is 0.
	 */
	private int slideOffset = 0;
	/**
	 * Distance between neighbouring heart slots; with shapeX it puts the side slots just off
	 * screen (width 240, slot 60: centre at 90, neighbours at 240 and -60).
	 */
	private int slotSpacing = 0;
	private boolean wheelBusy = false;
	/**
	 * Set when the loading screen starts; state 20 ends 3000 ms later, and the time spent loading
	 * in loadMenuRes counts toward this.
	 */
	private long startTime = 0;
	private MusicPlayer sound; 
	/**
	 * Volume steps from 0 to 6, sent to the player as volumeLevel * 100 / 6 percent (3 gives 50).
	 */
	private int volumeLevel = 3;
	private boolean fadeUp = true;

	// Constructor
	protected FlowerGameCanvas(boolean suppressKeyEvents) {
		// Passing false keeps key events flowing to keyPressed, which handles every key except the
		// scrolling that run() polls.
		super(false);

		// Fill the matrix
		for (int col = gridCols - 1; col >= 0; col--) {
			for (int row = gridRows - 1; row >= 0; row--) {
				// Each grid cell gets a random fade level from Utils.randomInt(0, 15).
				matrix[row][col] = Utils.randomInt(0, 15);
			}
		}

		super.setFullScreenMode(true);
		// Splash state 14 is set before the thread starts, and keyPressed has no case for 14, 15
		// or 20, so no key reaches wheel or sound before loadMenuRes creates them.
		state = 14;
		loadRes();
		Thread myThread = new Thread(this);
		myThread.start();
	}

	/**
	 * Changes only state and the fields that the next frame draws. Menu screens (0, 2–6) and game
	 * screens (1, 11–13) are handled separately, and every other state ignores keys.
	 */
	protected final void keyPressed(int keyCode) {

		switch (state) {
		case (0):
		case (2):
		case (3):
		case (4):
		case (5):
		case (6):
			// Up wraps menuIndex from 1 to menuCount, while subIndex only moves the selector up
			// until it reaches the top row.
			if (keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
				switch (state) {
				case (0):
					if (menuIndex > 1) {
						menuIndex--;
					} else
						menuIndex = menuCount;
					if (subIndex > 0)
						subIndex--;
					break;
				default:
					break;
				}
			}
			if (keyCode == Canvas.KEY_NUM8 || keyCode == -2) {
				switch (state) {
				case (0):
					if (menuIndex < menuCount) {
						menuIndex++;
					} else
						menuIndex = 1;
					// Once the selector is on the bottom row, further presses scroll the list and
					// leave subIndex at 2.
					if (subIndex < 2)
						subIndex++;
					break;
				default:
					break;
				}
			}
			if (keyCode == Canvas.KEY_NUM6 || keyCode == -4) {
				switch (state) {
				case (2):
					// The heart count stays between 2 and 5, which fits the four digit cells drawn
					// by the settings screen.
					if (levelValue < 5)
						levelValue++;
					break;
				case (3):
					if (volumeLevel < 6)
						volumeLevel++;
					break;
				default:
					break;
				}
			}
			if (keyCode == Canvas.KEY_NUM4 || keyCode == -3) {
				switch (state) {
				case (2):
					if (levelValue > 2)
						levelValue--;
					break;
				case (3):
					if (volumeLevel > 0)
						volumeLevel--;
					break;
				default:
					break;
				}
			}
			if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
				
				switch (state) {
				case (0):
					// Case to Start
					if (menuIndex == 1) {
						// With no petal in flight, populate() prepares a new flower. Otherwise
						// menuIndex is set to 11 so the state = menuIndex below resumes the spin
						// rather than opening the idle game screen.
						if (wheel.current == null) {
							wheel.populate();
						} else {
							menuIndex = 11;
						}
					} else if (menuIndex == 2) {
						// Choosing settings copies the current value into borderCount, so the
						// digit panel opens on the count in use.
						borderCount = levelValue;
					} else if (menuIndex == 3) {
						// the volume screen needs no preparation
					} else if (menuIndex == 4) {
						// run about
						lines = Utils
								.wrapText(aboutText, font, textWidth, " ");
						// A new text starts at its top.
						scrollY = 0;
					}
					// Case for instructions
					else if (menuIndex == 5) {
						// Run words for instructions
						lines = Utils.wrapText(instructionText, font,
								textWidth, " ");
						scrollY = 0;
					}
					// Menu item numbers are the same as their state numbers, so choosing an item
					// is a direct jump.
					state = menuIndex;
					break;
				case (2):
					borderCount = levelValue;
					state = 0;
					break;
				default:
					break;
				}
			}

			if (keyCode == -6) {
				switch (state) {
				case (2):
					borderCount = levelValue;
					state = 0;
					break;
				case (3):
					state = 0;
					break;
				case (6):
					// Confirming the exit dialog ends the application.
					GameMID.instance.notifyDestroyed();
					break;
				default:
					break;
				}
			}
			if (keyCode == -7) {
				switch (state) {
				case (4):
				case (5):
				case (6):
					state = 0;
					break;
				default:
					break;
				}
			}

			break;
		case (1):
		case (11):
		case (12):
		case (13):
		
			if (keyCode == -6) {
				switch (state) {
				// Stopping from spin or pause goes back to the idle game screen with a fresh
				// flower and the sound muted.
				case (11):
				case (12):
					state = 1;
					wheel.populate();
					sound.setVolume(0);
					return;
				// A finished round is reset the same way and then also leaves to the menu.
				case (13):
					wheel.populate();
					sound.setVolume(0);
					// fall through to the menu reset
				case (1):
					menuIndex = 1;
					subIndex = 0;
					state = 0;
					// Any heart count that was edited but not confirmed is thrown away.
					levelValue = borderCount;
					return;
				default:
					return;
				}
			}
			if (keyCode == -7) {
				switch (state) {
				case (1):
				case (12):
					state = 11;
					// Starting or resuming restores the music at the chosen level; pausing (state
					// 12) mutes it again.
					sound.setVolume(volumeLevel * 100 / 6);

					return;
				case (11):
					state = 12;
					sound.setVolume(0);
					return;
				case (13):
					// On the result screen this key begins a new round on the idle screen.
					wheel.populate();
					state = 1;
					break;
				default:
					break;
				}
				return;
			}
			// movement
			if (keyCode == Canvas.KEY_NUM4 || keyCode == -3) {
				switch (state) {
				case (1):
					// The heart row scrolls only when no slide is in progress. The offset starts
					// one full slot away, and run() moves it back to 0.
					if (slideOffset == 0) {
						borderIndex--;
						if (borderIndex < 1)
							borderIndex = borderCount;
						slideOffset = -slotSpacing;
					}
				default:
					break;
				}

				return;
			}
			if (keyCode == Canvas.KEY_NUM6 || keyCode == -4) {
				switch (state) {
				case (1):
					if (slideOffset == 0) {
						borderIndex++;
						if (borderIndex > borderCount)
							borderIndex = 1;
						slideOffset = slotSpacing;
					}
				default:
					break;
				}

				return;
			}

			break;

		}

	}

	public final void run() {

		for (;;) {
			// Each frame follows the same order: advance timers from the state, clear to black,
			// advance the slide, step the spin, draw the state's screen, soft-key labels and
			// flower, flush, then sleep.
			Graphics graphics = getGraphics();
			// Get the current keyState
			int keyState = getKeyStates();

			if (state == 14 || state == 15) {

				// At full reveal the logo stays for 1200 ms before fading out.
				if (fadeValue == 15) {
					Utils.sleep(1200);
					fadeUp = false;
				} else if (fadeValue == 0)
					fadeUp = true;

				if (fadeUp)
					fadeValue++;
				else
					fadeValue--;

				// Reaching 0 again means a fade-out finished. The first logo gives way to the
				// second, and the second starts loading the main resources.
				if (fadeValue == 0)
					switch (state) {
					case (15):
						loadMenuRes();

						break;
					case (14):
						logo1 = null;
						state = 15;
					default:
						break;
					}
	
			}
			// The loading screen lasts at least 3000 ms; after that its images are dropped and the
			// idle game screen appears in this same frame.
			if(System.currentTimeMillis() - startTime>3000 && state == 20){
				state = 1;
				loadingImage = null;
				loadBackImage = null;
				
			}
			if (state == 20) {
				// animTick counts 0–23 and sets the loading animation's phase.
				animTick++;
				if (animTick == 24)
					animTick = 0;

			} else if (state == 4 || state == 5) {
				// joy up
				if ((keyState & UP_PRESSED) != 0) {
					scrollY -= scrollStep;
					if (scrollY < 0)
						scrollY = 0;
				}
				// joy down
				if ((keyState & DOWN_PRESSED) != 0) {
					scrollY += scrollStep;
					// Text is 1.5 font heights per line, so scrolling stops at content height
					// minus window height, or 0 if the text fits (10 lines at 12 px = 180, window
					// 120, max 60).
					if (scrollY > ((lines.size() * font.getHeight() * 3) / 2)
							- textAreaHeight)
						if ((lines.size() * font.getHeight() * 3) / 2 > textAreaHeight)
							scrollY = ((lines.size() * font.getHeight() * 3) / 2)
									- textAreaHeight;
						else
							scrollY = 0;
				}

			}

			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setColor(0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			// The slide is eased toward 0 from either side and clamped so it never passes it.
			if (slideOffset > 0) {
				slideOffset -= slideSpeed;
				if (slideOffset < 0)
					slideOffset = 0;
			} else if (slideOffset < 0) {
				slideOffset += slideSpeed;
				if (slideOffset > 0)
					slideOffset = 0;

			}
			// if we are playing the game change the picker when it is time//

			if (state == 11) {

				// Get new petal when it is dropped
				if (wheel.current == null) {
					// wheelBusy records whether takePetal() gave a petal.
					wheelBusy = wheel.takePetal();
				}
				// move to new petal for the next throw
				else if (System.currentTimeMillis() - wheel.current.timestamp > spinDelay) {
					// After spinDelay ms with the current petal, the highlight moves to the next
					// heart, wrapping to 1.
					borderIndex++;
					if (borderIndex > borderCount)
						borderIndex = 1;
					wheelBusy = wheel.takePetal();
					// When takePetal() gives nothing, the round is over: the result state starts
					// and the music is muted.
					if (!wheelBusy) {
						state = 13;
						sound.setVolume(0);
					}
					// Setting the offset makes the new centre heart slide in from the left.
					slideOffset = slotSpacing;
				}
			}
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			switch (state) {
			// If Loading images show then load-back
			case 14:
			case 15:
				break;
			case 20:
				graphics.drawImage(loadBackImage, 0, 0, 0);
				break;
			default:
				// Splash states draw their own white backdrop and the loading state its own image;
				// all other screens share the main background.
				graphics.drawImage(background, 0, 0, 0);
			}
			int spacing;
			int x;
			int y;
			// Beginning of main drawing
			switch (state) {

			case (0):

				// Draw Title
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.drawImage(title, (screenWidth - title.getWidth()) / 2,
						0, 0);
				int subWidth = subtitle.getWidth();
				int subHeight = subtitle.getHeight() / 2;
				int subX = (screenWidth - subWidth) / 2;
				// subtitle.png holds two frames stacked vertically, and the clip shows one
				// half-height frame.
				int subY = title.getHeight() - (subHeight * 4) / 3;
				graphics.setClip(subX, subY, subWidth, subHeight);
				// The frame shown switches every 750 ms: (time / 750) % 2 picks the upper or lower
				// half.
				graphics.drawImage(subtitle, subX, (int) ((subY)-( System.currentTimeMillis() / 750) % 2
						* subHeight), 0);
				
				
				
				// The first arrow frame goes above the menu frame and the second goes below it.
				graphics.setClip(
						(screenWidth - arrowFrames[0].getWidth()) / 2, arrowY
								- (arrowFrames[0].getHeight() * 3) / 2,
						arrowFrames[0].getWidth(), arrowFrames[0].getHeight());

				graphics.drawImage(arrowFrames[0],
						(screenWidth - arrowFrames[0].getWidth()) / 2, arrowY
								- (arrowFrames[0].getHeight() * 3) / 2, 0);

				graphics.setClip(
						(screenWidth - arrowFrames[0].getWidth()) / 2,
						(arrowY + frame.getHeight())
								+ arrowFrames[0].getHeight() / 2, arrowFrames[0]
								.getWidth(), arrowFrames[0].getHeight());

				graphics.drawImage(arrowFrames[1],
						(screenWidth - arrowFrames[0].getWidth()) / 2,
						(arrowY + frame.getHeight())
								+ arrowFrames[0].getHeight() / 2, 0);

				graphics.setClip((screenWidth - frame.getWidth()) / 2, arrowY,
						frame.getWidth(), frame.getHeight());
				graphics.drawImage(frame, (screenWidth - frame.getWidth()) / 2,
						arrowY, 0);

				// menuStrings.png holds six rows; the selector is centred on window row subIndex,
				// where row 1 is the middle of the frame.
				graphics.setClip((screenWidth - frame.getWidth()) / 2
						+ (frame.getWidth() - selector.getWidth()) / 2,
						arrowY + ((subIndex - 1) * menuStrings.getHeight() / 6)
								+ ((frame.getHeight() - (menuStrings
										.getHeight() / 6)) / 2), selector
								.getWidth(), selector.getHeight());
				graphics.drawImage(selector, (screenWidth - frame.getWidth()) / 2
						+ (frame.getWidth() - selector.getWidth()) / 2,
						arrowY
								+ ((subIndex - 1) * menuStrings.getHeight() / 6)
								+ ((frame.getHeight() - (menuStrings
										.getHeight() / 6)) / 2), 0);

				// The clip is three rows high and centred in the frame, so three menu items show
				// at a time.
				graphics.setClip(
						(screenWidth - menuStrings.getWidth()) / 2,
						(arrowY + (frame.getHeight() - (menuStrings
								.getHeight() / 6) * 3) / 2),
						menuStrings.getWidth(), (menuStrings.getHeight() / 6) * 3);
				// The offset (subIndex - menuIndex + 1) rows puts item menuIndex, which is row
				// menuIndex - 1, on window row subIndex.
				graphics
						.drawImage(
								menuStrings,
								(screenWidth - menuStrings.getWidth()) / 2,
								(arrowY + (frame.getHeight() - (menuStrings
										.getHeight() / 6) * 3) / 2)
										+ (subIndex - menuIndex + 1)
										* (menuStrings.getHeight() / 6), 0);
				// A second copy six rows above or below fills the empty part of the window, so the
				// list wraps around. With menuIndex 6 and subIndex 0 the window shows items 6, 1,
				// 2.
				if (subIndex - menuIndex + 1 > 0)
					graphics
							.drawImage(
									menuStrings,
									(screenWidth - menuStrings.getWidth()) / 2,
									(arrowY + (frame.getHeight() - (menuStrings
											.getHeight() / 6) * 3) / 2)
											+ (subIndex - menuIndex + 1 - 6)
											* (menuStrings.getHeight() / 6), 0);
				else
					graphics
					.drawImage(
							menuStrings,
							(screenWidth - menuStrings.getWidth()) / 2,
							(arrowY + (frame.getHeight() - (menuStrings
									.getHeight() / 6) * 3) / 2)
									
									+ (subIndex - menuIndex + 1 + 6)
									* (menuStrings.getHeight() / 6), 0);

				break;
				
			case (1):
			case (11):
			case (12):
			case (13):
				graphics.setClip((screenWidth - highlight.getWidth()) / 2,
						highlightY, highlight.getWidth(),
						highlight.getHeight() / 2);
				// highlight.png holds two frames stacked vertically; odd heart indexes show the
				// lower frame.
				if (borderIndex % 2 == 0) {
					graphics.drawImage(highlight,
							(screenWidth - highlight.getWidth()) / 2,
							highlightY, 0);
				} else {
					graphics.drawImage(highlight,
							(screenWidth - highlight.getWidth()) / 2, highlightY
									- highlight.getHeight() / 2, 0);
				}
			

				// Slots move with the slide offset. A positive offset starts the centre slot one
				// spacing to the left.
				int slotX = (shapeX - slideOffset);
				int shapeTop = shapeY;

				int shapeHeight = shape.getHeight();
				// shape.png holds five heart frames side by side; frame k is shown by drawing the
				// strip k frame widths to the left.
				int shapeWidth = shape.getWidth() / 5;
				int elapsed = 0;
				// Drop anchor if time is up
				if (wheel.current != null
						&& (elapsed = (int) (System.currentTimeMillis() - wheel.current.timestamp)) > 2500
						&& state == 13) {
					// `elapsed` holds the milliseconds since the petal's timestamp. After 2500 ms in
					// state 13, the shape slides linearly from shapeY to the vertical centre over
					// 1000 ms. It is clamped at the centre, so at 3000 ms it is halfway.
					if ((shapeTop += ((screenHeight / 2) - (shapeHeight / 2) - shapeY) * (elapsed - 2500) / 1000) >= (screenHeight / 2)
							- (shapeHeight / 2))
						shapeTop = (screenHeight / 2) - (shapeHeight / 2);
				}

				graphics.setClip(slotX, shapeTop, shapeWidth, shapeHeight);
				graphics.drawImage(shape, slotX
						- (shapeWidth * (borderIndex - 1)), shapeTop, 0);

				// The right slot shows the previous heart (index - 1, wrapping to borderCount), so
				// the old centre leaves to the right during a right slide.
				slotX = slotX + slotSpacing;
				graphics.setClip(slotX, shapeTop, shapeWidth, shapeHeight);
				if (borderIndex == 1) {
					graphics.drawImage(shape, slotX
							- (shapeWidth * (borderCount - 1)), shapeTop, 0);
				} else
					graphics.drawImage(shape, slotX
							- (shapeWidth * (borderIndex - 2)), shapeTop, 0);

				// The left slot shows the next heart, wrapping to frame 0 after borderCount.
				slotX = slotX - slotSpacing * 2;
				graphics.setClip(slotX, shapeTop, shapeWidth, shapeHeight);
				if (borderIndex == borderCount) {
					graphics.drawImage(shape, slotX, shapeTop, 0);
				} else
					graphics.drawImage(shape, slotX - shapeWidth * borderIndex,
							shapeTop, 0);

				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.drawImage(bottom, 0,
						screenHeight - bottom.getHeight(), 0);

				graphics
						.drawImage(
								frontBottom,
								(screenWidth - frontBottom.getWidth()) / 2,
								frontBottomY, 0);

				break;

			case (4):
			case (5):
				// title strip
				int menuWidth = menuStrings.getWidth();
				int menuHeight = menuStrings.getHeight() / 6;
				int menuX = (screenWidth - menuWidth) / 2;

				graphics.setClip(menuX, menuY, menuWidth, menuHeight);
				// The heading reuses a menu strip row: row state - 1 is the label of menu item 4
				// or 5.
				graphics.drawImage(menuStrings, menuX, menuY
						- (menuHeight * (state - 1)), 0);

				int wrapWidth = textWidth;
				int marginSize = Config.margin;
				// Text starts one third of a row below the heading.
				int textY = menuY + (menuHeight * 4) / 3;
				int fontHeight = font.getHeight();

				graphics.setClip(0, textY, screenWidth, textAreaHeight);
				
				// Lines are laid out from textY moved up by scrollY, and the clip hides whatever
				// lies outside the text window.
				int lineY = textY - scrollY;
				
				for (int i = 0; i < lines.size(); i++) {
					// Each line is centred within textWidth, starting at the margin.
					Utils.drawOutlinedString((String) lines.elementAt(i),
							marginSize
									+ (wrapWidth - font
											.stringWidth((String) lines
													.elementAt(i))) / 2, lineY, 0,
							graphics);
					

					// The line pitch must match the 1.5 factor used by the scroll limit in the
					// loop above.
					lineY += (fontHeight * 3) / 2;
				}

				break;
				
			case (2):
				// input frame;
			
				graphics.setClip((screenWidth - letters.getWidth()) / 2,
						panelY - letters.getHeight() / 2, letters.getWidth(),
						letters.getHeight() / 2);
				// The clip shows only the upper half of letters.png, the caption for this screen.
				graphics
						.drawImage(letters, (screenWidth - letters.getWidth()) / 2,
								panelY - letters.getHeight() / 2, 0);

				graphics.setClip((screenWidth - inputFrame.getWidth()) / 2,
						panelY, inputFrame.getWidth(), inputFrame.getHeight());
				graphics.drawImage(inputFrame,
						(screenWidth - inputFrame.getWidth()) / 2, panelY, 0);

				// num.png holds four digit cells for 2–5, centred on the screen. The highlight
				// goes into cell levelValue - 2: level 4 puts it just right of centre.
				graphics.drawImage(digitHighlight, screenWidth / 2
						- (4 - levelValue) * digits.getWidth() / 4
						+ (digits.getWidth() / 4 - digitHighlight.getWidth())
						/ 2, panelY
						+ (inputFrame.getHeight() - digitHighlight.getHeight())
						/ 2, 0);

				graphics.setClip(
						(screenWidth - inputFrame.getWidth()) / 2
								+ (inputFrame.getWidth() - digits.getWidth())
								/ 2, panelY
								+ (inputFrame.getHeight() - digits.getHeight())
								/ 2, digits.getWidth(), digits.getHeight());
				graphics.drawImage(digits,
						(screenWidth - inputFrame.getWidth()) / 2
								+ (inputFrame.getWidth() - digits.getWidth())
								/ 2, panelY
								+ (inputFrame.getHeight() - digits.getHeight())
								/ 2, 0);

				break;
			case (3):
				graphics.setClip((screenWidth - letters.getWidth()) / 2,
						panelY - letters.getHeight() / 2, letters.getWidth(),
						letters.getHeight() / 2);
				// Drawing one more half-height higher shows the lower half of letters.png, the
				// volume caption.
				graphics
						.drawImage(letters, (screenWidth - letters.getWidth()) / 2,
								(panelY - letters.getHeight() / 2)
										- letters.getHeight() / 2, 0);
				
				graphics.setClip((screenWidth - inputFrame.getWidth()) / 2,
						panelY, inputFrame.getWidth(), inputFrame.getHeight());
				graphics.drawImage(inputFrame,
						(screenWidth - inputFrame.getWidth()) / 2, panelY, 0);
				// Six half-icon slots together fill three icon widths, and that row is centred in
				// the input frame.
				int vx = (screenWidth - inputFrame.getWidth()) / 2
						+ ((inputFrame.getWidth() - (volumeIcon.getWidth() * 3)) / 2);
			
				int vy = panelY
						+ (inputFrame.getHeight() - volumeIcon.getHeight()) / 2;
				// volume.png holds two frames side by side; a slot shows the left frame at its own
				// x, or the right frame when drawn one frame further left.
				spacing = volumeIcon.getWidth() / 2;
				int iconHeight = volumeIcon.getHeight();
				for (int j = 0; j < volumeLevel; j++) {

					graphics.setClip(vx, vy, spacing, iconHeight);
					graphics.drawImage(volumeIcon, vx, vy, 0);

					vx += spacing;

				}
				// Slots from volumeLevel up to 6 show the other frame (volumeLevel 2 gives two of
				// one kind and four of the other).
				for (int j = volumeLevel; j < 6; j++) {

					graphics.setClip(vx, vy, spacing, iconHeight);
					graphics.drawImage(volumeIcon, vx - spacing, vy, 0);

					vx += spacing;
				}
				break;

			case (6):
				// exit dialog
				int exitWidth = exitImage.getWidth();
				int exitHeight = exitImage.getHeight();
				int exitX = (screenWidth - exitWidth) / 2;
				int exitY = (screenHeight - exitHeight) / 2;

				graphics.setClip(exitX, exitY, exitWidth, exitHeight);
				graphics.drawImage(exitImage, exitX, exitY, 0);

				// captions above and below the dialog
				int headWidth = exitWords.getWidth();
				// exitwords.png holds two captions stacked vertically; the top one goes above the
				// dialog.
				int headHeight = exitWords.getHeight() / 2;

				graphics.setClip((screenWidth - headWidth) / 2, exitY
						- headHeight, headWidth, headHeight);
				graphics.drawImage(exitWords,
						(screenWidth - headWidth) / 2, exitY - headHeight, 0);

				// The lower caption sits right under the dialog, and the image is drawn a half
				// higher so its lower half falls inside the clip.
				graphics.setClip((screenWidth - headWidth) / 2, (exitY
						- headHeight + headHeight + exitImage.getHeight()),
						headWidth, headHeight);
				graphics.drawImage(exitWords,
						(screenWidth - headWidth) / 2, (exitY - headHeight
								+ headHeight + exitImage.getHeight())
								- headHeight, 0);
				break;

			case (15):
				// Cells whose random level is still above fadeValue are covered in white; the +1
				// in the size covers gaps left by integer cell edges.
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				// draw the logo centred on the screen
				x = (screenWidth - logo2.getWidth()) / 2;
				y = (screenHeight - logo2.getHeight()) / 2;

				graphics.drawImage(logo2, x, y, 0);
				for (int i = gridCols - 1; i >= 0; i--) {
					for (int j = gridRows - 1; j >= 0; j--) {
						if (matrix[j][i] > fadeValue) {

							graphics.fillRect(x
									+ ((i * logo2.getWidth()) / gridCols),
									y
											+ ((j * logo2.getHeight()) / gridRows),
									(logo2.getWidth() / gridCols) + 1,
									(logo2.getHeight() / gridRows) + 1);

						}
					}
				}
				break;
			case (14):
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				// draw the logo centred on the screen
				x = (screenWidth - logo1.getWidth()) / 2;
				// Same fade as state 15, for the first logo.
				y = ((screenHeight - logo1.getHeight())) / 2;

				graphics.drawImage(logo1, x, y, 0);
				for (int i = gridCols - 1; i >= 0; i--) {
					for (int j = gridRows - 1; j >= 0; j--) {
						if (matrix[j][i] > fadeValue) {

							graphics.fillRect(x
									+ ((i * logo1.getWidth()) / gridCols), y
									+ ((j * logo1.getHeight()) / gridRows),
									(logo1.getWidth() / gridCols) + 1,
									(logo1.getHeight() / gridRows) + 1);

						}
					}
				}
				break;

			case 20:
				// loading.png holds four frames side by side. Four copies are placed with a gap of
				// one frame between them, centred over seven frame widths.
				x = loadingImage.getWidth() / 4;
				y = loadingImage.getHeight();
				int startX = (screenWidth - (x * 7)) / 2;

				int crop;
				int startY = (screenHeight / 2) + 4 * y;

				for (int j = 0; j < 4; j++) {

					// crop follows animTick / 4 as 0,1,2,3,2,1, so the frames move forward and
					// then back.
					crop = (animTick / 4);
					if (crop > 3)
						crop = 6 - crop;
					graphics.setClip(startX, startY, x, y);
					// Copy j shows frame ((4 - j) + crop) % 4, so neighbouring copies are one
					// frame apart (tick 12: crop 3, copy 0 shows frame 3).
					graphics.drawImage(loadingImage, startX - (((4 - j) + crop)
							% 4) * x, startY, 0);
					startX += 2 * x;
				}
				break;

			
			}
			
			//Draw the soft menu
			graphics.setClip(mirrored ? screenWidth - softLeft.getWidth() :0, screenHeight - softRight.getHeight()/5, softLeft.getWidth(), softRight.getHeight()/5);
			// softL.png and softR.png hold five labels stacked vertically; the state picks the
			// label by moving the image up a whole number of label heights, and mirrored swaps the
			// two corners.
			switch (state) {
			case (13):
			case (1):
				graphics.drawImage(softLeft, mirrored ? screenWidth - softLeft.getWidth() :0, screenHeight - softRight.getHeight()/5, 0);
				break;
			
			case (2):
			case(6):
			case (3):
				graphics.drawImage(softLeft, mirrored ? screenWidth - softLeft.getWidth() :0, (screenHeight - softRight.getHeight()/5)-softRight.getHeight()/5, 0);
				break;
			case (11):	
			case (12):
				graphics.drawImage(softLeft, mirrored ? screenWidth - softLeft.getWidth() :0, (screenHeight - softRight.getHeight()/5)-(softRight.getHeight()/5)*2, 0);
				break;
				default:
					break;
			}
			graphics.setClip(mirrored ? 0 :screenWidth - softRight.getWidth(), screenHeight - softRight.getHeight()/5, softRight.getWidth(), softRight.getHeight()/5);
			
			switch (state) {
			case (13):
				graphics.drawImage(softRight, mirrored ? 0 :screenWidth - softRight.getWidth(), (screenHeight - softRight.getHeight()/5)-(softRight.getHeight()/5)*3, 0);
				break;
			case (6):
			case (5):
			case (4):
				graphics.drawImage(softRight, mirrored ? 0 :screenWidth - softRight.getWidth(), (screenHeight - softRight.getHeight()/5), 0);
				break;
			case (12):
			case (1):
				graphics.drawImage(softRight, mirrored ? 0 :screenWidth - softRight.getWidth(), (screenHeight - softRight.getHeight()/5)-(softRight.getHeight()/5)*2, 0);
				break;
			case (11):
				graphics.drawImage(softRight, mirrored ? 0 :screenWidth - softRight.getWidth(), (screenHeight - softRight.getHeight()/5)-(softRight.getHeight()/5), 0);
				break;		
				default:
					break;
			}
			
			// Draw the wheel
			switch (state) {
			case (13):
			case (1):
			case (11):
			case (12):
				// The flower is drawn last, on top of the heart row and the soft-key labels.
				drawWheel(graphics);
				break;
			default:
				break;
			}

			flushGraphics();
			// Splash fades run at a 20 ms frame delay and everything else at 60 ms.
			if (state == 14 || state == 15)
				Utils.sleep(20);
			else
				Utils.sleep(60);
		}
	}

	/**
	 * Draws the fixed petals at the flower centre, then the current petal as it flips and falls,
	 * then the centre image on top. It writes drawWidth, drawHeight, centerY and the current
	 * petal's speed and origin fields, so the fall keeps going from frame to frame.
	 */
	private void drawWheel(Graphics graphics) {
		// Every frame starts from a quarter of the cell size, so the scaling below is never
		// applied twice.
		wheel.drawWidth = wheel.cellWidth / 4;
		wheel.drawHeight = wheel.cellHeight / 4;
		for (int i = 0; i < wheel.petals.size(); i++) {
			Petal petal = (Petal) wheel.petals.elementAt(i);
			wheel.drawPetal(graphics, wheel.centerX, wheel.centerY,
					wheel.drawWidth, wheel.drawHeight, petal);
		}
		Petal current = wheel.current;
		if (current != null) {
			int elapsed = (int) (System.currentTimeMillis() - current.timestamp);
			// squeeze the falling petal while it turns
			if (current.column > 0) {
				if (elapsed < 350) {
					// Over the first 350 ms the size moves in a straight line to its final values.
					// Column 2 at 175 ms gives height h - h/3 and width w - w/6; the divisor 35 *
					// 60 equals 350 * 6.
					wheel.drawHeight -= wheel.drawHeight * (6 - current.column)
							* elapsed / 350 / 6;
					wheel.drawWidth -= wheel.drawWidth * current.column * elapsed
							/ 35 / 60;
				} else {
					// Columns above 0 end at height * column / 6 and width * (6 - column) / 6.
					wheel.drawHeight = wheel.drawHeight * current.column / 6;
					wheel.drawWidth = wheel.drawWidth * (6 - current.column) / 6;
				}
			} else if (elapsed < 350) {
				// Columns of 0 or below mirror this: the final height comes from -column and the
				// final width grows to (6 + column) / 6.
				wheel.drawHeight -= wheel.drawHeight * (6 + current.column)
						* elapsed / 350 / 6;
				wheel.drawWidth += wheel.drawWidth * current.column * elapsed
						/ 350 / 6;
			} else {
				wheel.drawHeight = -wheel.drawHeight * current.column / 6;
				wheel.drawWidth = wheel.drawWidth * (6 + current.column) / 6;
			}

			// let the petal fall and drift towards the middle
			if ((int) (System.currentTimeMillis() - current.timestamp) > 500) {
				// speedY still holds its start value on the first frame of the fall only
				if (current.column > 0 && current.speedY == -16) {
					// On the first frame of the fall, a petal from a positive column is given a
					// sideways speed of 16.
					current.speedX = 16;
				}
				// Gravity adds 2 per frame: a speed of -16 rises 14, 12 and so on, and starts
				// falling after eight frames.
				current.speedY += 2;
				current.originY += current.speedY;
				// Sideways speed turns toward the screen centre by 2 per frame, and slows by 1
				// only when exactly on centre.
				if (current.originX < Config.centerX) {
					current.speedX += 2;
				} else if (current.originX == Config.centerX) {
					if (current.speedX > 0) {
						current.speedX--;
					} else {
						current.speedX++;
					}
				} else {
					current.speedX -= 2;
				}
				// Speeds within ±2 are set to zero so the petal does not shake around the centre
				// line.
				if (current.speedX <= 2 && current.speedX >= -2) {
					current.speedX = 0;
				}
				current.originX += current.speedX;
			}

			wheel.drawPetal(graphics, current.originX, current.originY, wheel.drawWidth,
					wheel.drawHeight, current);
			if (System.currentTimeMillis() - wheel.current.timestamp > 2500L
					&& state == 13) {
				// On the result screen after 2500 ms, the centre image moves 999 px down each
				// frame, taking it off screen.
				wheel.centerY += 999;
			}
		}
		graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		// The clip is reset first because drawPetal may leave a clip set.
		graphics.drawImage(wheel.centerImage, Config.centerX
				- wheel.centerImage.getWidth() / 2, wheel.centerY
				- wheel.centerImage.getHeight() / 2, 0);
	}

	/**
	 * Loads only the splash logos, loading screen and soft-key labels, which are needed before the
	 * main resources.
	 */
	private void loadRes() {
		System.out.println("loadRes");
		
		// loading colored loading screen
		logo1 = Utils.loadImage("/logo1.png");
		logo2 = Utils.loadImage("/logo2.png");
		loadingImage = Utils.loadImage("/loading.png");
		loadBackImage = Utils.loadImage("/loadback.png");
		softRight = Utils.loadImage("/softR.png");
		softLeft = Utils.loadImage("/softL.png");
	}	
		
	private void loadMenuRes() {
		// The background and the loading state come first, so the frame drawn right after this
		// method returns is the loading screen.
		background = Utils.loadImage("/mainback.png");
		//Start timing for loading splash
		startTime = System.currentTimeMillis();
		state = 20;

		System.out.println("loading1");
		
		highlight = Utils.loadImage("/bhl.png");
		bottom = Utils.loadImage("/bottom.png");
		frontBottom = Utils.loadImage("/fbottom.png");

		shape = Utils.loadImage("/shape.png");
		// shapeX and slotSpacing are both derived from one fifth of shape.png, the width of one
		// heart frame.
		shapeX=(screenWidth - (shape.getWidth()/5))/2;
		
		// Calculate the spacing
		slotSpacing = (screenWidth + (shape.getWidth()/5))/2;

		arrow = Utils.loadImage("/arrow.png");
		// Each half of the arrow image becomes its own image, so the menu can draw them without a
		// clip.
		arrowFrames = new Image[2];
		arrowFrames[0] = Image.createImage(arrow, 0, 0, arrow.getWidth(),
				arrow.getHeight() / 2, Sprite.TRANS_NONE);
		arrowFrames[1] = Image.createImage(arrow, 0, arrow.getHeight() / 2,
				arrow.getWidth(), arrow.getHeight() / 2, Sprite.TRANS_NONE);
		title = Utils.loadImage("/maintitle.png");
		subtitle = Utils.loadImage("/title2.png");
		menuStrings = Utils.loadImage("/menuStr.png");
		selector = Utils.loadImage("/select.png");
		frame = Utils.loadImage("/frame1.png");

		letters = Utils.loadImage("/letters.png");

		inputFrame = Utils.loadImage("/inputFrm.png");

		digits = Utils
				.loadImage("/num.png");
		digitHighlight = Utils
				.loadImage("/numBhl.png");

		volumeIcon = Utils.loadImage("/volume.png");

		exitImage = Utils.loadImage("/exit.png");
		exitWords = Utils.loadImage("/exitwords.png");
		

		// The wheel and the music player are created last; game keys are ignored in state 20, so
		// nothing uses them before this.
		sound = new MusicPlayer("/1.mp3");
		
		// Create a new Wheel
		wheel = new Flower();

		// second logo is no longer needed
		logo2 = null;


	}	
		
}
