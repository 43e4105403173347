/*
 * Shared static settings read across the game: font, screen size, layout offsets, timings, and the
 * sound and pause flags.
 */
package decide;

import javax.microedition.lcdui.Font;

public final class Config 
{


	static Font font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static int screenWidth;
	static int screenHeight;
	static int scrollStep=8;

	static int textWidth=140;
	static int textAreaHeight=190;
	static int menuY=20;

	static int margin=50;

	static boolean soundOn=false;
	static boolean musicOn=false;

	static{
		screenWidth=240;
		screenHeight=320;
	}

	static int arrowY=textWidth;
	static int frontBottomY=260;


	static int highlightY=5;
	static int shapeY=5;
	static int spinDelay=1600;
	static int slideSpeed=25;
	static int panelY=160;


	static int gridCols=19;
	static int gridRows=20;

	/**
	 * Static initializers run in textual order, so the static block above has already set the
	 * screen to 240 by 320, which gives centerX 120 and centerY 160.
	 */
	static int centerX=screenWidth/2;
	static int centerY=screenHeight/2;




	static boolean paused = false;
	static int sleepMillis = 10;
	
}
