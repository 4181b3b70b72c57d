/*
 * Checks that SignInResultImpl returns the very account and status it was built with, and that
 * AccountScopeComparator orders Scope objects by their URI string.
 */
package auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void theResultGivesBackItsAccountAndStatus() {
        GoogleSignInAccount account = new GoogleSignInAccount("player@example.com");
        Status status = new Status(0);
        SignInResultImpl result = new SignInResultImpl(account, status);
        assertSame(account, result.getSignInAccount());
        assertSame(status, result.getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scopesSortByTheirUri() {
        Scope games = new Scope("https://www.googleapis.com/auth/games");
        Scope email = new Scope("email");
        Scope profile = new Scope("profile");
        List<Scope> scopes = new ArrayList<>(Arrays.asList(profile, games, email));
        // Trace: compared as strings, "email" starts with e, the games URI with h and "profile"
        // with p, so profile, games, email sorts to email, games, profile.
        scopes.sort(AccountScopeComparator.INSTANCE);
        assertEquals(Arrays.asList(email, games, profile), scopes);
    }
}
