/*
 * Loads a seven-cell leaf strip and three transformed copies of it, and keeps a stack of petals.
 * The constructor fills the stack through populate, and takePetal pops petals off its end into
 * current. drawPetal picks the strip copy and cell that match a petal's column sign and direction,
 * then draws only that cell through a clip. populate can be called again to clear current and
 * refill the stack.
 */
package decide;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Flower {
	private Image leafImage;
	// 翻转的叶子
	private Image leafFlipH;
	private Image leafRotated;
	private Image leafFlipV;
	// 花心
	Image centerImage;

	int cellWidth;
	int cellHeight;
	/** the petal size drawPetal is given this frame */
	int drawWidth;
	int drawHeight;

	Petal current;

	/** 花瓣对象 */
	Vector petals = new Vector();


	int frameCount;
	int step;
	int centerX;
	int centerY;

	/**
	 * Loads the flower pictures and fills the petals
	 */
	Flower() {
		System.out.println("loading flower pictures");
		leafImage = Utils.loadImage("/leave.png");

		// These copies cover the other orientations: the mirrored strip is for non-positive
		// columns drawn above the anchor, the 180-degree one for non-positive columns drawn below,
		// and the mirrored-and-rotated one for positive columns drawn below.
		leafFlipH = Image.createImage(leafImage, 0, 0, leafImage.getWidth(),
				leafImage.getHeight(), Sprite.TRANS_MIRROR);
		leafRotated = Image.createImage(leafImage, 0, 0, leafImage.getWidth(),
				leafImage.getHeight(), Sprite.TRANS_ROT180);
		leafFlipV = Image.createImage(leafImage, 0, 0, leafImage.getWidth(),
				leafImage.getHeight(), Sprite.TRANS_MIRROR_ROT180);


		centerImage = Utils.loadImage("/center.png");

		// The strip holds seven cells side by side, so a 140-pixel-wide image gives cells 20
		// pixels wide.
		cellWidth = leafImage.getWidth() / 7;
		cellHeight = leafImage.getHeight();

		populate();

	}


	/**
	 * Refills the stack with one to five random petals, then one of four fixed 13-petal sets, for
	 * 14 to 18 petals in all. Because takePetal removes from the end, the fixed set's petals are
	 * taken first.
	 */
	final void populate() {

		current = null;
		petals.removeAllElements();

		// 随机生成1-5个花瓣
		int randomCount = Utils.randomInt(1, 5);
		// 存在花瓣
		for (; randomCount > 0; randomCount--) {
			// 引出花瓣每列的位置
			int column = Utils.randomInt(-6, 6);
			// 引出花瓣的朝向
			int randomDirection = Utils.randomInt(0, 1);
			// randomInt(0, 1) yields 0 or 1, so mapping 0 to -1 keeps direction at -1 or 1.
			if(randomDirection==0)
				randomDirection=-1;
			// 如果有花瓣且这个花瓣与上一个花瓣重合，则把位置和朝向都反过来
			if ((petals.size() > 0)
					&& (column == (((Petal) petals.elementAt(petals.size() - 1)).column))
					&& (randomDirection == (((Petal) petals.elementAt(petals.size() - 1)).direction))) {
				// A repeat such as (3, 1) right after (3, 1) is stored as (-3, -1).
				column = -column;
				randomDirection = -randomDirection;
			}
			petals.addElement(new Petal(this, column, randomDirection));
		}

		centerX=Config.centerX;
		centerY=Config.centerY;
		

		long time=System.currentTimeMillis();

		// The clock modulo 4 gives 0 to 3, which picks the fixed set to append.
		randomCount=(int) (time%4);


		switch (randomCount) {
			case 0:{petals.addElement(new Petal(this, 0, -1));

			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -2, 1));
			petals.addElement(new Petal(this, -4, -1));
			petals.addElement(new Petal(this, 2, -1));

			petals.addElement(new Petal(this, 6, -1));
			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -4, 1));
			petals.addElement(new Petal(this, -6, -1));
			petals.addElement(new Petal(this, -2, -1));
			petals.addElement(new Petal(this, 4, -1));
			petals.addElement(new Petal(this, 4, 1));
			petals.addElement(new Petal(this, 0, 1));}

			break;

			case 1:{petals.addElement(new Petal(this, 0, -1));

			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -2, 1));
			petals.addElement(new Petal(this, -4, 1));
			petals.addElement(new Petal(this, 4, 1));
			petals.addElement(new Petal(this, 0, 1));


			petals.addElement(new Petal(this, -4, -1));
			petals.addElement(new Petal(this, 2, -1));

			petals.addElement(new Petal(this, 6, -1));
			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -6, -1));
			petals.addElement(new Petal(this, -2, -1));
			petals.addElement(new Petal(this, 4, -1));}

			break;
			case 2:{petals.addElement(new Petal(this, 4, 1));
			petals.addElement(new Petal(this, 0, 1));

			petals.addElement(new Petal(this, -4, -1));
			petals.addElement(new Petal(this, 4, -1));
			petals.addElement(new Petal(this, 0, -1));
			petals.addElement(new Petal(this, 2, -1));

			petals.addElement(new Petal(this, 6, -1));
			petals.addElement(new Petal(this, -4, 1));
			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -6, -1));
			petals.addElement(new Petal(this, -2, -1));
			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -2, 1));

			}break;
			case 3:{		
			petals.addElement(new Petal(this, 4, 1));
			petals.addElement(new Petal(this, 2, -1));

			petals.addElement(new Petal(this, 6, -1));
			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -4, -1));
			petals.addElement(new Petal(this, 4, -1));
			petals.addElement(new Petal(this, 2, 1));
			petals.addElement(new Petal(this, -2, -1));

			petals.addElement(new Petal(this, -6, -1));
			petals.addElement(new Petal(this, 0, -1));
			petals.addElement(new Petal(this, -2, 1));
			petals.addElement(new Petal(this, 0, 1));
			petals.addElement(new Petal(this, -4, 1));}
			break;
		}
	}


	/**
	 * Moves the last petal into current and stamps it with the time. Returns false when this
	 * leaves the stack empty; on an already empty stack, elementAt(-1) throws.
	 */
	final boolean takePetal() {
		this.current = (Petal) petals.elementAt(petals.size() - 1);
		this.current.timestamp = System.currentTimeMillis();
		petals.removeElementAt(petals.size() - 1);
		if (petals.size() == 0) {
			return false;
		}else
			return true;
	}


	/**
	 * Positive-direction petals sit above y and the others below it, each shifted by yd. Positive
	 * columns sit xd left of x; the others sit one cell further left and are pushed right by xd.
	 * The clip stays set to the drawn cell afterwards.
	 */
	final void drawPetal(Graphics g, int x, int y, int xd, int yd, Petal petal)
	{
		if (petal.direction > 0) {
			y = y - cellHeight;
			y = y + yd;
			if (petal.column > 0) {
				x = x - xd;
			} else {
				// 向左的花瓣，x向右偏移
				x = x - cellWidth + xd;
			}

			g.setClip(x, y, cellWidth, cellHeight);
			// The strip is offset so that cell number column lands in the clip; with 20-pixel
			// cells, column 3 draws the image at x - 60.
			if (petal.column > 0)
				// 右向花瓣不用翻转
				g.drawImage(leafImage, x-cellWidth * petal.column, y, 0);
			else
				// 左向花瓣需要翻转
				g.drawImage(leafFlipH, x -((6+petal.column)*cellWidth),
						y, 0);
		} else {
			y = y - yd;
			if (petal.column > 0) {
				x = x - xd;
			} else {
				// 向左的花瓣，x向右偏移
				x = x - cellWidth + xd;
			}
			g.setClip(x, y, cellWidth, cellHeight);
			// For columns of 0 or below, the transformed strip is shifted by (6 + column) cells,
			// which shows the mirror of cell -column; column -3 shows mirrored cell 3.
			if (petal.column > 0) {
				// 右向花瓣不用翻转
				g.drawImage(leafFlipV, x - (cellWidth * petal.column), y,
						0);
			} else {
				// 左向花瓣需要翻转
				g.drawImage(leafRotated, x -
						((6 + petal.column) * cellWidth), y,
						0);
			}

		}

	}

}
