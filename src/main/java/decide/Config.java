package decide;

import javax.microedition.lcdui.Font;

public final class Config 
{


	static Font font=Font.getFont(0,0, Font.SIZE_SMALL);
	static int screenWidth;
	static int screenHeight;
	static int padding=8;

	static int topLimit=140;
	static int bottomLimit=190;
	static int lineGap=20;

	static int margin=50;

	static boolean soundOn=false;
	static boolean musicOn=false;

	static{
		screenWidth=240;
		screenHeight=320;
	}

	static int leftLimit=topLimit;
	static int rightLimit=260;


	static int rows=5;
	static int cols=5;
	static int maxScore=1600;
	static int speedBase=25;
	static int midX=160;


	static int level=19;
	static int lives=20;

	/**
	 * Static initializers run in source order, so these read 240 and 320 set above, giving 120 and
	 * 160.
	 */
	static int centerX=screenWidth/2;
	static int centerY=screenHeight/2;




	static boolean paused = false;
	static int sleepMillis = 10;
	
}
