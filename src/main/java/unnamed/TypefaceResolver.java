package unnamed;

/** What a composition asks for the typefaces of the texts it draws. */
public interface TypefaceResolver {
}
