package cloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Holds the preferences, the progress dialog shown while a sign-in or cloud call runs, and the
 * menu that subclasses build.
 */
abstract public class BaseActivity extends Activity
{
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public ProgressDialog progressDialog;
	
	abstract public void showMenu();
	
	/**
	 * Views the url. When no app handles it, fallback runs instead, if there is one.
	 */
	public final void openUrl(final String url, final Runnable fallback)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch(final ActivityNotFoundException ex)
		{
			if(fallback != null)
				fallback.run();
		}
	}
	
	/**
	 * The default preferences file, which NoteStorage also opens for the widgets.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.prefsEditor = this.prefs.edit();
	}
}
