package unnamed;

/**
 * Creates and holds the single Repository that the task Runnables hand to their adapters.
 */
public final class RepositoryHolder {
	Repository repository;

	RepositoryHolder() {
		this.repository = new Repository();
	}
}
