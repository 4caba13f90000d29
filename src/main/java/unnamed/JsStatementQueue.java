/*
 * Buffers JavaScript statements for a NuvaWebView and runs them in batches on the main thread.
 * enqueueScript appends under the object's lock and calls flush unless paused is set and the
 * remote switch disallows it. flush posts a task that drains every pending statement into one
 * string and evaluates it. Draining happens when the posted task runs, so several enqueues may be
 * sent by one task while later tasks find an empty queue and send an empty script.
 */
package unnamed;

import android.os.Build;
import android.webkit.ValueCallback;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.lightapp.runtime.NuvaWebView;
import com.pnf.dex2jar9;

import java.util.LinkedList;

public final class JsStatementQueue {
    
    private LinkedList<String> pendingStatements;
    
    NuvaWebView webView;
    
    public boolean paused;
    
    public JsStatementQueue(NuvaWebView webView) {
        // 待执行的JS语句
        this.pendingStatements = new LinkedList<>();
        this.webView = webView;
    }
    
    public final void enqueueScript(final String script) {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        synchronized (this) {
            pendingStatements.add(script);
            final boolean allowForPaused = SwitchConfigManager.getInstance().getBoolean(
                    "f_jsapi_call_back_when_paused_enable", true);
            // when webview is paused, statements stay queued unless the switch allows the call
            if (!paused || allowForPaused) {
                // Statements added while paused with the switch off stay queued until a later
                // flush, from another enqueue or a direct call, sends them together.
                flush();
            }
        }
    }
    
    String drainPendingScript() {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        synchronized (this) {
            final DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            try {
                // Statements are joined with no separator, so "a()" and "b()" become "a()b()";
                // each statement needs its own terminator to combine validly.
                for (int i = 0; i < pendingStatements.size(); i++) {
                    sb.append(pendingStatements.get(i));
                }
                pendingStatements.clear();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return sb.toString();
        }
    }
    
    public void flush() {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
                // evaluateJavascript is used from KITKAT on; below it, or if that call throws,
                // the drained script is loaded as a "javascript:" URL.
                final String script = drainPendingScript();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // The callback ignores the evaluation result, so values or errors from the
                        // page are not reported back.
                        webView.evaluateJavascript(script, new ValueCallback() {
                            @Override
                            public final void onReceiveValue(Object value) {
                            }
                        });
                        // Returning here keeps the URL fallback below from running the same
                        // statements a second time.
                        return;
                    } catch (Exception e) {
                    }
                }
                webView.loadScriptUrl(AppStringUtils.concat("javascript:", script));
            }
        });
    }
}
