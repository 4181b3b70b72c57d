/*
 * Orders Scope objects by comparing their URI strings lexicographically, through one shared
 * stateless instance; both arguments are cast to Scope, so any other type throws
 * ClassCastException.
 */
package auth.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class AccountScopeComparator implements Comparator {
	public static final AccountScopeComparator INSTANCE = new AccountScopeComparator();

	private AccountScopeComparator() {}

	@Override
	public final int compare(Object first, Object second) {
		Scope scope = (Scope) first;
		Scope otherScope = (Scope) second;
		Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
		return scope.getScopeUri().compareTo(otherScope.getScopeUri());
	}
}
