package unnamed;

/**
 * How a drawing's shape is filled or stroked: a solid colour (ColorPaint) or a backdrop mosaic.
 */
public interface ShapePaint {
}
