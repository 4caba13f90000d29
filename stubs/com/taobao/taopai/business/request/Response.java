// Stand-in for the recorder SDK's server answer base (its server can't be had).
package com.taobao.taopai.business.request;

public class Response {
}
