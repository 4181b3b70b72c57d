package y4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Firebase's background-executor qualifier under its short name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
}
