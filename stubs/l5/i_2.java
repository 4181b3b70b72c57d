package l5;

/** Stand-in for Firebase's user-agent publisher under its short name: a gives the user agent. */
public interface i_2 {
    String a();
}
