package pelderex;

/**
 * The start: shows the shell view as the whole content of the window.
 */
public class MainActivity
	extends android.app.Activity
{
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (new CS_K_L (this));
	}
}
