/*
 * Data holder for a file path, file name and size.
 */
package unnamed;

public final class MediaRecord
{
	public String path;
	public String name;
	public long size;
}
