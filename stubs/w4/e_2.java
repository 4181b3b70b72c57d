package w4;

/**
 * Stand-in for FirebaseApp under its short name: an app has a name ("[DEFAULT]" for the default
 * app) and a data-collection default. t tells whether it is the default app, s gives the default,
 * n the key its stored data goes under.
 */
public final class e_2 {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    public e_2(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean t() {
        return DEFAULT_APP_NAME.equals(name);
    }

    public boolean s() {
        return dataCollectionDefaultEnabled;
    }

    public String n() {
        return name;
    }
}
