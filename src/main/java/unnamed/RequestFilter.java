/*
 * One step run against a request context by FilterChain.
 */
package unnamed;

public interface RequestFilter {
	void filter(RequestContext context);
}
