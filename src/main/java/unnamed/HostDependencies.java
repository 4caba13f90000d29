/*
 * The host app supplies these callbacks to open a URL and give the user ID.
 */
package unnamed;

import android.content.Context;

public interface HostDependencies
{       
    public void openUrl(Context context, String url);
    
	public String getUserID();
}
