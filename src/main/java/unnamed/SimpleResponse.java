/*
 * Response with no body, carrying only a status code, a message and a success flag;
 * MainThreadReceiver builds it from a parsed JSON reply. Its headers and body are null and its
 * data length is 0.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.pnf.dex2jar4;

import java.util.Map;

public final class SimpleResponse implements Response {

  private String errorMessage;

  private boolean success;

  private int statusCode;

  /**
   * Without a flag, a response counts as unsuccessful whatever its code.
   */
  public SimpleResponse(int statusCode, String errMsg) {
    this(statusCode, errMsg, false);
  }

  public SimpleResponse(int statusCode, String errMsg, boolean success) {
    this.success = success;
    this.errorMessage = errMsg;
    this.statusCode = statusCode;
  }

  public boolean isSuccess() {
    return this.success;
  }

  public String getErrorDescription() {
    return this.errorMessage;
  }

  public Map<String, String> getResponseHeaders() {
    return null;
  }

  public String getResponseHeader(String key) {
    return null;
  }

  public RequestInputStream getResponseBody() {
    return null;
  }

  public long dataLength() {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    return 0;
  }

  public int getStatusCode() {
    return this.statusCode;
  }

  /**
   * Creates a new instance from the three stored fields; nothing else is held to copy.
   */
  public Response clone() {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    return new SimpleResponse(this.statusCode, this.errorMessage, this.success);
  }
}
