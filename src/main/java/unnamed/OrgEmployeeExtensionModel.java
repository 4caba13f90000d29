package unnamed;

/** Wire model of an employee with the organisation's details: the fields as JSON, under the object's names. */
public final class OrgEmployeeExtensionModel {
    public final String json;

    public OrgEmployeeExtensionModel(String json) {
        this.json = json;
    }
}
