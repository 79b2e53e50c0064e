/*
 * Shows the about screen by inflating its layout and setting the app bar title, with the settings
 * and help buttons hidden.
 */
package lordeno.android.utilities.ipscanner;

import android.os.Bundle;

public class Activity_About extends ParentActivity
{
   public Activity_About()
   {
      super("About");
   }

   @Override
   public void onCreate(Bundle pSavedInstanceState)
   {
      super.onCreate(pSavedInstanceState);
      setContentView(R.layout.activity_about);

      InitAppBar("About", false, null, false, null);
   }
}
