/*
 * Base activity that keeps a Google sign-in client for games with Drive app-folder access, tries a
 * silent sign-in on start when the stored "should_sign_in" flag is set, and handles the result of
 * an interactive sign-in. It also round-trips the achievement id list through shared preferences
 * as one comma-joined string: onStop writes it and onStart reads it back, so the list survives the
 * activity being stopped. Subclasses only supply updateSignInStatus().
 */
package cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Subclasses supply updateSignInStatus(); this class keeps the sign-in client and the achievement
 * id list across start and stop.
 */
abstract public class BaseSignInActivity extends BaseActivity
{
	public View signOutView;
	public View signInView;
	public TextView statusText;
	public GoogleSignInClient signInClient;
	public GoogleSignInOptions signInOptions;
	public ArrayList<String> achievementIds;
	
	/**
	 * Builds the options and the client lazily on first call and caches both, so later calls
	 * return the same client; the options ask for the default games sign-in plus the Drive
	 * app-folder scope.
	 */
	public final GoogleSignInClient getSignInClient()
	{
		if(this.signInClient == null)
		{
			if(this.signInOptions == null)
				this.signInOptions = new GoogleSignInOptions.Builder(
						GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.requestScopes(Drive.SCOPE_APPFOLDER).build();
			this.signInClient = GoogleSignIn.getClient(
						this, this.signInOptions);
		}
		return this.signInClient;
	}
	
	abstract public void updateSignInStatus();
	
	@Override
	public final void onStart()
	{
		super.onStart();
		// Both the silent sign-in and the reload of achievement ids happen only when the stored
		// flag is true; otherwise achievementIds keeps whatever value it already has.
		if(this.prefs.getBoolean("should_sign_in", false))
		{
			final GoogleSignInClient signInClient = this.getSignInClient();
			if(signInClient != null)
			{
				signInClient.silentSignIn().addOnCompleteListener(this,
						new CompleteHandler(this, 1));
			}
			if(this.prefs != null)
			{
				final String idList = this.prefs
						.getString("ach_id_list", null);
				if(idList != null)
				{
					// The stored string ends in a comma, and split drops trailing empty strings,
					// so "a,b," becomes the two ids "a" and "b".
					final String[] idArray = idList.split(",");
					this.achievementIds = new ArrayList<>();
					for(int i = 0; i < idArray.length; i++)
					{
						this.achievementIds.add(idArray[i]);
					}
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, 
			final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// sign-in request
		if(requestCode == 9001)
		{
			GoogleSignInResult result = Auth.GoogleSignInApi
							.getSignInResultFromIntent(data);
			if(result != null && result.isSuccess())
			{
				result.getSignInAccount();
				if(this.progressDialog != null)
				{
					this.progressDialog.dismiss();
				}
			}
			// Posted 1111 ms later whether or not the sign-in succeeded, and the progress dialog
			// is dismissed on both paths.
			new Handler().postDelayed(new RunnableAction(this, 1), 1111);
			if(this.progressDialog != null)
			{
				this.progressDialog.dismiss();
			}
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
		if(this.prefs != null)
		{
			// Writing null for a key in shared preferences removes it, so onStart then finds no
			// list and leaves achievementIds untouched.
			if(this.achievementIds == null)
			{
				this.prefs.edit()
						.putString("ach_id_list", null).apply();
			}
			else
			{
				// Each id is followed by a comma, trailing one included; onStart's split relies on
				// this format.
				StringBuilder sb = new StringBuilder();
				final Iterator<String> iterator = achievementIds.iterator();
				while(iterator.hasNext())
				{
					sb.append(iterator.next());
					sb.append(",");
				}
				this.prefs.edit()
						.putString("ach_id_list", sb.toString()).apply();
			}
		}
	}
}
