package cloud;

/**
 * Receives the colour chosen in a picker.
 */
public interface ColorListener
{
	void onColorSelected(int color);
}
