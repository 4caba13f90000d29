// Stand-in for the screen projection SDK's RenderLayout: where the projector draws a peer's picture.
package ali.mmpc.pwp;

public class RenderLayout {
    public int left;
    public int top;
    public int width;
    public int height;

    @Override
    public String toString() {
        return left + "," + top + " " + width + "x" + height;
    }
}
