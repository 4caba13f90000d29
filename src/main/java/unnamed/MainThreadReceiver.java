/*
 * Wraps a ResponseReceiver so that each callback is posted to MainHandler and runs there, instead
 * of on the thread that reported it. When a request finishes, a non-empty body is parsed as JSON
 * and replaced by a SimpleResponse built from its errcode and errmsg. If parsing fails, the
 * original response is forwarded unchanged. Each posted runnable checks the delegate for null when
 * it runs, not when it is posted.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.pnf.dex2jar4;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainThreadReceiver implements ResponseReceiver {
  private ResponseReceiver delegate;

  public MainThreadReceiver(ResponseReceiver responseReceiver) {
    this.delegate = responseReceiver;
  }

  public final void onRequestStarted(final Request request) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    MainHandler.getInstance().post(new Runnable() {
      public final void run() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (MainThreadReceiver.this.delegate != null) {
          MainThreadReceiver.this.delegate.onRequestStarted(request);
        }
      }
    });
  }

  public final void onProgressChange(final Request request, final long totalSize, final long downloadSize) {
    MainHandler.getInstance().post(new Runnable() {
      public final void run() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (MainThreadReceiver.this.delegate != null) {
          MainThreadReceiver.this.delegate.onProgressChange(request, totalSize, downloadSize);
        }
      }
    });
  }

  public final void onRequestFinsh(final Request request, final Response response) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    // Despite its name, this flag is true whenever there is a non-empty body to parse, not only
    // when an error occurred.
    boolean errorFlag = response != null && response.getResponseBody() != null && response.getResponseBody().length() > 0;
    if (errorFlag) {
      try {
        byte[] body = response.getResponseBody().toBytes();
        // The bytes are decoded with the platform's default charset.
        String jsonText = new String(body);
        JSONObject json = new JSONObject(jsonText);
        // optInt returns 0 when errcode is missing, so a body without it counts as success. For
        // example, {"errcode":5,"errmsg":"x"} gives SimpleResponse(5, "x", false), while
        // {"errmsg":"ok"} gives (0, "ok", true).
        final int errorCode = json.optInt("errcode");
        final String errMsg = json.optString("errmsg");
        final boolean success = errorCode == 0;

        MainHandler.getInstance().post(new Runnable() {
          public final void run() {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (MainThreadReceiver.this.delegate != null) {
              // The delegate then sees only the code, message and success flag, because
              // SimpleResponse reports no headers and no body.
              MainThreadReceiver.this.delegate.onRequestFinsh(request, new SimpleResponse(errorCode, errMsg, success));
            }
          }
        });

        // Returning here skips the fallback post below, so the delegate gets exactly one finish
        // call.
        return;
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    MainHandler.getInstance().post(new Runnable() {
      public final void run() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (MainThreadReceiver.this.delegate != null) {
          MainThreadReceiver.this.delegate.onRequestFinsh(request, response);
        }
      }
    });
  }
}
