// Stand-in for the recorder SDK's material save answer: the saved video's id.
package com.taobao.taopai.business.request;

public class MaterialSaveResponse extends Response {
    public static class Data {
        public long result;
    }

    public Data data;
}
