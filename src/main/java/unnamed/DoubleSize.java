/*
 * Mutable width and height in doubles, with value equality, a clone that builds a new instance and
 * a truncated text form.
 */
package unnamed;

import com.pnf.dex2jar9;

public final class DoubleSize {
    public double width;
    public double height;

    public DoubleSize() {
        this(0d,0d);
    }

    public DoubleSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
    
    @Override
    public final int hashCode() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // Folds each double's 64 bits into an int by XOR of high and low halves and combines them
        // with multiplier 31, height first, then width.
        int hash = 1;
        long heightBits = Double.doubleToLongBits(height);
        hash = 31 * hash + (int) (heightBits ^ heightBits >>> 32);
        long widthBits = Double.doubleToLongBits(width);
        hash = 31 * hash + (int) (widthBits ^ widthBits >>> 32);
        return hash;
    }

    @Override
    public final boolean equals(Object obj) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DoubleSize)) {
            return false;
        }
        DoubleSize other = (DoubleSize) obj;
        return other.height == this.height && other.width == this.width;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        return new DoubleSize(width, height);
    }
    
    @Override
    public final String toString() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // Casts truncate toward zero: width 640.9 and height 480.2 print as 640x480.
        return (int) width + "x" + (int) height;
    }
}
