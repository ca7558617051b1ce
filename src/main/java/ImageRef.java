import javax.microedition.lcdui.Image;

/**
 * Pairs an image with an integer offset.
 */

final class ImageRef {

	/**
	 * Creates an image reference.
	 *
	 * @param image Image to reference
	 * @param offset Offset amount
	 */
	public ImageRef(final Image image, final int offset) {
		this.image = image;
		this.offset = offset;
	}

	/**
	 * Both fields are public and can be changed after construction.
	 */
	public Image image;
	public int offset;
}
