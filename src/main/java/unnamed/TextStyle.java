/*
 * Text span record with start and end offsets, preset color and weight defaults, a label and a
 * timestamp.
 */
package unnamed;

public final class TextStyle
{
	public int start;
	
	public int end;
	//文字颜色
	public String color = "0xffffffff";
	public int weight = 7;
	public String label;
	public long timestamp;
}
