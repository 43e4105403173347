package decide;

final class Petal
{
	/** the petal's column */
	int column = 0;
	/** the direction, positive or negative */
	int direction = 0;
	/** the position of the leaf's origin */
	int originX = Config.centerX;
	int originY = Config.centerY;
	/** the vertical speed */
	int speedY = -16;
	/** the horizontal speed */
	int speedX = 8;
	/** the time this petal was taken in MS */
	long timestamp = -1;


	/**
	 * Creates a petal at the given column facing the given direction
	 * @param parent the flower this petal belongs to
	 * @param column the petal's column
	 * @param direction positive or negative
	 */
	Petal(Flower parent, int column, int direction)
	{
		// The parent flower is not kept; only the column, -6 to 6, and the direction, 1 or -1, are
		// stored.
		this.column = column;
		this.direction = direction;
	}
}
