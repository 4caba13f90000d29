/*
 * Forwards fragment lookup, pending-transaction execution and saved-state checks straight to the
 * host's fragmentManager. start and stop drive the host's root loader manager through the
 * loadersStarted, checkedForLoaderManager and retainLoaders flags stored on the host. stop has an
 * effect only after start, because it acts only while loadersStarted is true.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pnf.dex2jar3;

public final class FragmentHostHelper
{
  public final FragmentCallbacks<?> callbacks;
  
  public FragmentHostHelper(FragmentCallbacks<?> paramFragmentCallbacks)
  {
    this.callbacks = paramFragmentCallbacks;
  }
  
  @Nullable
  public final Fragment findFragment(String paramString)
  {
    return callbacks.fragmentManager.findFragmentByWho(paramString);
  }
  
  public final void executePendingTransactions()
  {
    callbacks.fragmentManager.executePendingTransactions();
  }
  
  public final boolean isStateSaved()
  {
    return callbacks.fragmentManager.isStateSaved();
  }
  
  public final void start()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    FragmentCallbacks<?> host = this.callbacks;
    // Repeated start calls do nothing until stop clears loadersStarted.
    if (!host.loadersStarted)
    {
      host.loadersStarted = true;
      if (host.loaderManager != null)
      {
        host.loaderManager.doStart();
      }
      else if (!host.checkedForLoaderManager)
      {
        // Look up the root loader manager only once
        host.loaderManager = host.getLoaderManager("(root)", host.loadersStarted, false);
        // The lookup can return null or a manager that is already started, so doStart runs only on
        // a non-null manager that has not started yet.
        if ((host.loaderManager != null) && (!host.loaderManager.started))
        {
          host.loaderManager.doStart();
        }
      }
      // Set after the first start whatever the lookup returned, so a missing root manager is not
      // searched for again on later starts.
      host.checkedForLoaderManager = true;
    }
  }
  
  public final void stop(boolean paramBoolean)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    FragmentCallbacks<?> host = this.callbacks;
    // retainLoaders is recorded even when nothing has started. When true, the manager is retained
    // instead of stopped; either way loadersStarted is cleared so the next start runs again.
    host.retainLoaders = paramBoolean;
    if ((host.loaderManager != null) && (host.loadersStarted))
    {
      host.loadersStarted = false;
      if (paramBoolean)
      {
        host.loaderManager.doRetain();
      }
      else
      {
        host.loaderManager.doStop();
      }
    }
  }
}
