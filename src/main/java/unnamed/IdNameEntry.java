/*
 * Data holder pairing an int code with a message string.
 */
package unnamed;

public final class IdNameEntry
{
	public int code;
	public String message;
}
