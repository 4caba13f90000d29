/*
 * Data holder for an id, a label and a list of tag strings.
 */
package unnamed;

import java.util.List;

public final class TagGroup
{
	public String id;
	public String label;
	public List<String> tags;
}
