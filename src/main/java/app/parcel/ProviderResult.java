package app.parcel;

/** An app-set ID and its scope. */
public final class ProviderResult {

    /** The ID is shared by the apps of one developer on the device. */
    public static final int SCOPE_DEVELOPER = 2;

    private final String id;
    private final int scope;

    public ProviderResult(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
