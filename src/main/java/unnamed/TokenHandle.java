package unnamed;

/** A window or binder token, compared by what it stands for (see BinderToken). */
interface TokenHandle {
}
