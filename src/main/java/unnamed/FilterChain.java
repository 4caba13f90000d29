/*
 * Holds two ordered lists of request filters, before and after, and runs each list in insertion
 * order against a RequestContext.
 */
package unnamed;

import com.pnf.dex2jar9;

import java.util.ArrayList;
import java.util.List;

public final class FilterChain {
	private List<RequestFilter> beforeFilters = new ArrayList<RequestFilter>();
	private List<RequestFilter> afterFilters = new ArrayList<RequestFilter>();
	
	public final synchronized void addBeforeFilter(RequestFilter filter) {
		beforeFilters.add(filter);
	}
	
	public final synchronized void addAfterFilter(RequestFilter filter) {
		afterFilters.add(filter);
	}
	
	public final void applyBeforeFilters(RequestContext context) {
		dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
		List<RequestFilter> filters;
		// Copying under the lock lets filters run without holding it, so a filter that registers
		// another filter does not disturb the current pass; an exception from a filter stops the
		// remaining ones.
		synchronized(this) {
			filters = new ArrayList<RequestFilter>(beforeFilters);
		}
		for(RequestFilter f : filters) {
			f.filter(context);
		}
	}
	
	public final void applyAfterFilters(RequestContext context) {
		dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
		List<RequestFilter> filters;
		synchronized(this) {
			filters = new ArrayList<RequestFilter>(afterFilters);
		}
		for(RequestFilter f : filters) {
			f.filter(context);
		}
	}
}
