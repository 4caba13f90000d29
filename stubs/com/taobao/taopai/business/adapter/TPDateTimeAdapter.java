// Stand-in for the recorder SDK's date-time adapter: the caller's source of the time a watermark shows.
package com.taobao.taopai.business.adapter;

public interface TPDateTimeAdapter {
    long onRequestDateTime();
}
