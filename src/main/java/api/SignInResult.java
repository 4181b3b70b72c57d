package api;

import com.google.android.gms.common.api.Status;

/** The outcome of a sign-in: its status. */
public interface SignInResult {
    Status getStatus();
}
