// Stand-in for the beauty effect's settings: it keeps what it is given.
package com.taobao.taopai.beautysdk;

public class BeautyData {
    public boolean isEnabled;
    public float skinBeauty;
    public float whitenTeeth;
    public int skinType;
    public float whiten;
    public float smooth;
}
