package unnamed;

/** A tag of a company's profile, as the profile's tag list (CompanyInfoBody.tags) holds it. */
public class CompanyTag {
}
