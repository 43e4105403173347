package decide;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Utils
{

	private static int callCount = 0;
	/**
	* randomInt((int min,int max ))
	
	*/
	public static int randomInt(int low, int high)
	{ 
		callCount++;
		// Each call seeds a new generator with the time plus twice the counter; the counter rises
		// by two per call, so calls in one millisecond get different seeds.
		Random aRandom = new Random(System.currentTimeMillis()+	(callCount<<1));
		int result = 0;
		if ( low <= high )
		{
			// Both bounds are inclusive: for (-6, 6) the remainder is -12 to 12, its absolute
			// value 0 to 12, minus 6 gives -6 to 6. If low exceeds high, 0 is returned.
			result =  aRandom.nextInt() % ( high + 1 - low );
			/** Handle negative numbers */
			if ( result < 0 )
			{
				result = -result;
			}
			result += low;
		}
		callCount++;

		return result;
	}
	

	

	/**
	* sleep(long int mSecs )
	* @param mSecs number of milliseconds to sleep
	* Returns early if the sleep is interrupted
	*
	*/


	public static void sleep(long mSecs)
	{
		try 
		{
			long st = System.currentTimeMillis();
			
			// Waits in steps of Config.sleepMillis, so it may overrun by up to one step; 0 or less
			// returns at once.
			while ((System.currentTimeMillis() - st) < mSecs)
			{
				Thread.sleep(Config.sleepMillis);
			}
		} 
		catch (InterruptedException ignore) 
		{
		}
	}
	

	/**
	* loadImage( String name )
	* @param name specifies location of Image
	* @returns Image, or null if unable to load the image
	* @throws NullPointerException if name is null */
	
	public static Image loadImage(String name)
	{
		Image image = null;
		try
		{
			image = Image.createImage(name);
		} catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		return image;
	}

	
	 // Break the text string into lines no longer than pixelWidth pixels.
   // Breaks at a newline if the text before it fits, otherwise after the
   // last of splitChars that fits.
   public static Vector wrapText(String text, Font f, int pixelWidth, String splitChars)
   {
   	 Vector v = new Vector();
   	 
   	 String textstr = text;
   	 int lastSplitPoint = 1;
     try
     {
         while ( !textstr.equals("") ) 
         {
             int splitPoint = textstr.indexOf("\n");
             
             if(splitPoint>0)
             {
             	if(f.stringWidth(textstr.substring(0, splitPoint-1))>pixelWidth)
	           	{
            		splitPoint = -1; 
	           	}
             
             }
             
             
             if ( splitPoint == -1 ) 
             {
                 if (lastSplitPoint > textstr.length() && f.stringWidth(textstr) <= pixelWidth)
                 {
                     splitPoint = textstr.length();
                 }
                 else
                 {
                     // Find the maximum character width of the string we can
                     // use without exceeding width of the text, starting from
                     // the previous line's length
                     splitPoint = Math.min(lastSplitPoint, textstr.length());
                     // The search starts at the previous line's length, or the remainder's when shorter,
                     // stepping down while the prefix is too wide and up while one more character still fits.
                     int step = f.stringWidth(textstr.substring(0, splitPoint)) > pixelWidth ? -1 : 1;
                 
                     if (splitPoint < textstr.length() || step < 0)
                     {
	                     while ( (f.stringWidth(textstr.substring(0, splitPoint)) > pixelWidth) || (f.stringWidth(textstr.substring(0, splitPoint+1)) <= (pixelWidth)) ) 
	                     {
	                 	     if ( (splitPoint += step) == textstr.length() )
	                 		       { break; }
	                     }
                     }
                 }
                 

                 if ( !splitChars.equals("") ) 
                 {
                     // Split at last split character before width exceeded
                     int oldSplitPoint = splitPoint;
                     
                     if (splitPoint < textstr.length())
                     {
	                     // Moves back until the character before the split is a split character,
	                     // so that character ends the line.
	                     while (splitChars.indexOf(textstr.substring(splitPoint-1,splitPoint))== -1 ) 
	                     {
	                         if ( --splitPoint== 0 ) 
	                         { 
	                             // No split character - backout return max
	                             // characters width can display (width will be exceeded)
	                             splitPoint = oldSplitPoint;
	                             break;
	                         }
	                     }
                     }
                     
                 }
             }

             lastSplitPoint = splitPoint;
             v.addElement(textstr.substring(0, splitPoint));

             if ( splitPoint == textstr.length() )
             {
             	 textstr = "";
             }
             else
             {
             	 // Prepare next iteration
	             textstr = textstr.substring(splitPoint);
	             // A newline at the split is dropped so it does not start the next line.
	             if ( textstr.substring(0,1).equals("\n") ) 
	           	 {
	                  textstr = textstr.substring(1);
	             }
             }

         }
     }
     catch (Exception x)
     {
     	// Any exception, including a null text, ends wrapping and returns the lines found so far.
     	System.out.println("getSubsection:"+x);
     }
     return(v);
   }





	public static void drawOutlinedString(String s, int x, int y, int anchor, Graphics g) {   
        //Set the color used for the border   
         g.setColor(0x664624);   
         
         //Draw the border by printing the text one pixel above, below, left
         //and right of the inner location; anchor is not used
         // For x of 0 or more, (x * 2 + 1) / 2 equals x, e.g. 10 gives 21 / 2 = 10; anchor 0
         // means top left.
         g.drawString(s, (x * 2 + 1) / 2, y + 1, 0);   
         g.drawString(s, (x * 2 + 1) / 2, y - 1, 0);   
         g.drawString(s, x + 1, (y * 2 + 1) / 2, 0);   
         g.drawString(s, x - 1, (y * 2 + 1) / 2, 0);   
         
   
         //Set the interior color and draw the string  
         g.setColor(0xffffff);  
         g.drawString(s, x, y, 0);   
     }

	
}
