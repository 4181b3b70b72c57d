/*
 * Pairs a sign-in account with the Status of the attempt; both are fixed at construction and
 * returned unchanged by the getters, with no null checks.
 */
package auth.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import api.SignInResult;

public class SignInResultImpl implements SignInResult {
	private final GoogleSignInAccount account;
	private final Status status;
	
	public SignInResultImpl(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}

	@Override
	public Status getStatus() {
		return status;
	}
}
