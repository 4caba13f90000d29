// Stand-in for the face shaping effect's settings: it keeps what it is given.
package com.taobao.taopai.beautysdk;

public class ShapeData {
    public boolean isEnabled;
    public float faceThin;
    public float eyeEnlarge;
}
