// Stand-in for the Google sign-in service's token under Robolectric, where Play services are not
// here: GoogleAccountCredential asks GoogleAuthUtil for an OAuth token, and this answers one for the
// account and scope, so the project's own credential code runs.
package standin;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        return "standin-token:" + accountName + ":" + scope;
    }
}
