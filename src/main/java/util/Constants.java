/*
 * Holds DEFAULT_MODE, set to 0 in a static initializer.
 */
package util;

public abstract class Constants
{
	public static final int DEFAULT_MODE;
	
	static
	{
		DEFAULT_MODE = 0;
		System.getProperty("line.separator");
	}
}
